package com.example.trainingapp.util

/**
 * The state of one request as a screen observes it: Loading, then Success with the reply or Error
 * with a message to show.
 */
sealed class UiState<out T> {
    object Loading : UiState<Nothing>()
    data class Success<T>(val data: T) : UiState<T>()
    data class Error(val message: String) : UiState<Nothing>()
}
