/*
 * Callback interface that reports an action string and the list position it applies to.
 */
package com.example.trainingapp.data.service

interface OnItemClickListener {
    fun onItemClick(action:String, position: Int)
}
