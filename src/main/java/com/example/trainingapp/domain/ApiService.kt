/*
 * Declares the backend endpoints as a Retrofit interface; RetrofitClient.createService builds the
 * implementation, and each relative path, whether under authService, userService, masterService or
 * v6/buildup, is resolved against that one base URL. Requests carry a caller-built RequestBody,
 * multipart parts, the UploadImagesRequest object, or nothing for the GET calls. Every response
 * comes back as a raw Gson JsonObject that callers must read field by field. The two auth calls
 * return a Call that runs only when it is executed or enqueued. All other methods are suspend
 * functions that must be called from a coroutine and throw on HTTP or network failure.
 */
package com.example.trainingapp.domain

import com.example.trainingapp.data.model.UploadImagesRequest
import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ApiService {

    /**
     * The caller's RequestBody supplies its own media type and bytes, so the JSON or form encoding
     * is decided where the body is built, not here.
     */
    @POST("authService/refresh-token")
    fun refreshTokenRequest(
        @Body params: RequestBody
    ): Call<JsonObject>

    @POST("authService/sso_login")
    fun loginApiRequest(
        @Body params: RequestBody
    ): Call<JsonObject>

    @POST("userService/list_roles_by_hirearcy")
    suspend fun getRoleByHierarchy(
        @Body params: RequestBody
    ): JsonObject

    @GET("v6/buildup/get-event-location")
    suspend fun getTrainingLocationResponse(): JsonObject

    @GET("v6/buildup/get-training-type")
    suspend fun getTrainingType(): JsonObject

    @POST("v6/buildup/pmuGenerateCertificate")
    suspend fun generateCertificate(
        @Body params: RequestBody
    ): JsonObject


    @POST("v6/buildup/get-pmu-training-list")
    suspend fun getEventList(@Body params: RequestBody
    ): JsonObject

    @POST("v6/buildup/get_daywise_attendance_check")
    suspend fun checkDayWiseAttendance(@Body params: RequestBody
    ): JsonObject

    @POST("v6/buildup/update_ndksp_training_participants")
    suspend fun updateTrainingAttendanceParticipants(@Body params: RequestBody
    ): JsonObject

    @POST("v6/buildup/mark-attendance")
    suspend fun markAttendance(@Body params: RequestBody
    ): JsonObject

    @POST("v6/buildup/get-officer-list")
    suspend fun getOfficersList(@Body params: RequestBody
    ): JsonObject

    @POST("v6/buildup/create-ndksp-training")
    suspend fun createTrainingEvent(@Body params: RequestBody
    ): JsonObject

    @POST("v6/buildup/fetch-training-submodules")
    suspend fun fetchTrainingSubModule(@Body params: RequestBody
    ): JsonObject

    @GET("v6/buildup/fetch-training-subject")
    suspend fun fetchTrainingTitle(): JsonObject

    @POST("v6/buildup/get-participant-list")
    suspend fun fetchParticipantsByTrainingId(@Body params: RequestBody
    ): JsonObject

    @POST("v6/buildup/get-officer-by-training-id")
    suspend fun fetchOfficerByTrainingId(@Body params: RequestBody
    ): JsonObject

    @Multipart
    @POST("v6/buildup/getUploadUrls")
    suspend fun getPreSignedUploadUrl(
        @Part("training_id") trainingId: RequestBody,
        @Part("training_name") trainingName: RequestBody,
    ): JsonObject

    /**
     * Unlike the other POSTs, this body is a typed object that the Gson converter turns into JSON.
     */
    @POST("v6/buildup/upload-images")
    suspend fun uploadImages(
        @Body request: UploadImagesRequest
    ): JsonObject

    @POST("v6/buildup/fetch-training-images")
    suspend fun fetchTrainingImages(@Body params: RequestBody
    ): JsonObject

    @POST("v6/buildup/get-report")
    suspend fun getReportPDF(@Body params: RequestBody
    ): JsonObject

    @POST("v6/buildup/download-consolidated-report")
    suspend fun getConsolidatedReport(@Body params: RequestBody
    ): JsonObject

    @POST("v6/buildup/fetch-training-count")
    suspend fun fetchTrainingCount(@Body params: RequestBody
    ): JsonObject

    @GET("v6/buildup/get-app-version")
    suspend fun checkAppUpdateVersion(): JsonObject

    @POST("v6/buildup/delete-event")
    suspend fun deleteEvent(@Body params: RequestBody
    ): JsonObject

    @POST("masterService/get-villages-by-username")
    suspend fun getVillagesByUsername(@Body params: RequestBody
    ): JsonObject
}
