package com.example.trainingapp.data.model

/**
 * A participant added by hand, who is not in the officer list.
 */
data class OtherUser(
    val name: String,
    val gender: String,
    val mobile: String,
    val email: String,
    val role: String
)
