/*
 * Wraps one private SharedPreferences file under a fixed name. Every instance opens that same
 * file, so short-lived PreferenceManager(context) objects created anywhere all read and write the
 * same values.
 */
package com.example.trainingapp.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's saved settings: the login flag, the refresh token and the signed-in user's data.
 */
class PreferenceManager(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("training_app_prefs", Context.MODE_PRIVATE)

    fun saveString(key: String, value: String) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after already sees the new value.
        preferences.edit().putString(key, value).apply()
    }

    fun getString(key: String, defaultValue: String): String {
        // The elvis covers the platform's nullable return, so callers always get a non-null
        // String.
        return preferences.getString(key, defaultValue) ?: defaultValue
    }

    fun saveBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    fun clearPreferences() {
        // Removes every key in the file, including ones written without this class.
        preferences.edit().clear().apply()
    }
}
