/*
 * Holds the upload-images request body; Gson turns its snake_case property names directly into the
 * JSON keys.
 */
package com.example.trainingapp.data.model

data class UploadImagesRequest(
    val training_id: String,
    val training_name: String,
    val image_lat: String,
    val image_long: String,
    val created_by: String,
    val upload_date: String,
    val images: List<String>
)
