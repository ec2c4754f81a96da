/*
 * Runs the two sign-in requests in one coroutine on viewModelScope and publishes the outcome
 * through LiveData. Each blocking Retrofit execute() runs inside withContext(Dispatchers.IO), and
 * every LiveData write comes after returning to the scope's main dispatcher, so plain value
 * assignment is enough. The refresh token is published before the second request starts, so
 * observers can see it even when the login reply later fails.
 */
package com.example.trainingapp.ui.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.trainingapp.domain.ApiService
import com.example.trainingapp.domain.RetrofitClient
import com.example.trainingapp.util.AppHelper
import com.example.trainingapp.util.ProgressHelper
import com.google.gson.JsonObject
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Signs in in two steps: the username and password buy a refresh token, and the token buys the
 * user's data. loginResponseLiveData gets the last reply as JSON text, or "" when the network failed.
 */
class LoginViewModel : ViewModel() {

    /**
     * Written only after a reply with status 200; a later failed attempt leaves the earlier token
     * in place.
     */
    private val _refreshTokenLiveData = MutableLiveData<String>()
    val refreshTokenLiveData: LiveData<String> get() = _refreshTokenLiveData

    private val _loginResponseLiveData = MutableLiveData<String>()
    val loginResponseLiveData: LiveData<String> get() = _loginResponseLiveData

    fun fetchOauthRefreshToken(context: Context, username: String, password: String) {
        ProgressHelper.showProgressDialog(context)
        viewModelScope.launch {
            try {
                // Both requests below go through this one service instance.
                val apiService = RetrofitClient.createService("https://login.example/", ApiService::class.java)
                val tokenRequest = JsonObject().apply {
                    addProperty("username", username)
                    addProperty("password", password)
                }
                val tokenResponse = withContext(Dispatchers.IO) {
                    apiService.refreshTokenRequest(AppHelper.stringToRequestBodyConverter(tokenRequest.toString())).execute().body()
                }
                // A null body or any JSON status other than 200 stops here. The status is read
                // from the reply's JSON, not from the HTTP code.
                if (tokenResponse?.get("status")?.asInt != 200) {
                    // With no body at all, a made-up {"status":401} is sent, so observers still
                    // receive JSON text rather than null.
                    _loginResponseLiveData.value = tokenResponse?.toString() ?: """{"status":401}"""
                    return@launch
                }
                // tokenResponse is non-null here, because a null body already returned above.
                val refreshToken = tokenResponse.get("refresh_token").asString
                _refreshTokenLiveData.value = refreshToken
                val loginRequest = JsonObject().apply {
                    addProperty("username", username)
                    addProperty("refresh_token", refreshToken)
                }
                val loginResponse = withContext(Dispatchers.IO) {
                    apiService.loginApiRequest(AppHelper.stringToRequestBodyConverter(loginRequest.toString())).execute().body()
                }
                _loginResponseLiveData.value = loginResponse?.toString() ?: """{"status":401}"""
            } catch (e: IOException) {
                AppHelper.createShortToast(context, "Network error occurred.")
                _loginResponseLiveData.value = ""
            }
        }
    }
}
