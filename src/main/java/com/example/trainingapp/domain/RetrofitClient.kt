/*
 * Builds Retrofit service instances, each with its own OkHttp client whose connect, read and write
 * timeouts are 20 seconds, or 60 when the caller marks the API as long running. createService
 * picks the timeout and builds the client with request-line logging. It then sets the base URL and
 * Gson conversion before creating the service proxy. Nothing is cached, so every call makes a
 * fresh client with its own connection pool.
 */
package com.example.trainingapp.domain

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    private const val NORMAL_TIMEOUT = 20L
    private const val LONG_TIMEOUT = 60L

    private fun createOkHttpClient(timeoutInSeconds: Long,enableLogging:Boolean = true): OkHttpClient {
        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(timeoutInSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutInSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutInSeconds, TimeUnit.SECONDS)

        if (enableLogging) {
            val logging = HttpLoggingInterceptor()
            // Request bodies carry credentials and tokens, so only request lines are logged
            logging.level = HttpLoggingInterceptor.Level.BASIC
            okHttpClientBuilder.addInterceptor(logging)
        }
        return okHttpClientBuilder.build()
    }

    /**
     * Example: createService(url, ApiService::class.java, true) gives 60-second timeouts, and
     * omitting the flag gives 20. Retrofit rejects a base URL that does not end in "/".
     */
    fun <T> createService(baseUrl: String, serviceClass: Class<T>, isLongRunningApi: Boolean = false): T {
        val timeout = if (isLongRunningApi) LONG_TIMEOUT else NORMAL_TIMEOUT
        val okHttpClient = createOkHttpClient(timeout)
        // The "trainingapp.backend" system property, when set, sends every service to that one address.
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("trainingapp.backend") ?: baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(serviceClass)
    }
}
