/*
 * Callback interface that reports a chosen Date together with an item's list position.
 */
package com.example.trainingapp.data.service

import java.util.Date

interface OnImageUploadClickListener {
    fun onItemClick(selectedDate: Date,position: Int)
}
