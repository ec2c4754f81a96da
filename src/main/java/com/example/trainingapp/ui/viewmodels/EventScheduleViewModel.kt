/*
 * Sends each backend request from the screens and reports its outcome through its own LiveData,
 * wrapped in UiState. Every public method launches on viewModelScope and first sets Loading on its
 * stream. It builds a fresh ApiService through RetrofitClient, turns its arguments into a request
 * body and awaits the suspend call. It then sets Success with the returned JsonObject or Error
 * with a readable message. uploadFileToS3 is the exception: it reads a content Uri and PUTs the
 * bytes with a plain OkHttpClient to a URL the caller passes in, and some methods also close the
 * shared ProgressHelper dialog.
 */
package com.example.trainingapp.ui.viewmodels

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.trainingapp.data.model.UploadImagesRequest
import com.example.trainingapp.domain.ApiService
import com.example.trainingapp.domain.RetrofitClient
import com.example.trainingapp.util.AppHelper
import com.example.trainingapp.util.ProgressHelper
import com.example.trainingapp.util.UiState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray

/**
 * Keeps one private MutableLiveData and public LiveData pair per request, so a screen observes
 * only the operation it started and results from different calls never overwrite each other.
 */
class EventScheduleViewModel(
    application: Application
) : AndroidViewModel(application)
{

    /**
     * Each backing field is private and mutable, and its public val exposes the same object typed
     * as LiveData, so only this class can change the values that observers receive.
     */
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error


    /**
     * Every UiState stream below is set with .value rather than postValue. This works because
     * viewModelScope runs on the main dispatcher, so each assignment reaches observers in order:
     * Loading, then Success or Error.
     */
    private val _uploadImagesResponse = MutableLiveData<UiState<JsonObject>>()
    val uploadImagesResponse: LiveData<UiState<JsonObject>> = _uploadImagesResponse

    private val _fetchUploadedImagesResponse = MutableLiveData<UiState<JsonObject>>()
    val fetchUploadedImagesResponse: LiveData<UiState<JsonObject>> = _fetchUploadedImagesResponse

    private val _fetchOfficerByTrainingIdResponse = MutableLiveData<UiState<JsonObject>>()
    val fetchOfficerByTrainingIdResponse: LiveData<UiState<JsonObject>> = _fetchOfficerByTrainingIdResponse

    private val _generateCertificateResponse = MutableLiveData<UiState<JsonObject>>()
    val generateCertificateResponse: LiveData<UiState<JsonObject>> = _generateCertificateResponse

    private val _fetchTrainingSubModuleResponse = MutableLiveData<UiState<JsonObject>>()
    val fetchTrainingSubModuleResponse: LiveData<UiState<JsonObject>> = _fetchTrainingSubModuleResponse

    private val _getVillagesByUsernameResponse = MutableLiveData<UiState<JsonObject>>()
    val getVillagesByUsernameResponse: LiveData<UiState<JsonObject>> = _getVillagesByUsernameResponse

    private val _getReportPDFResponse = MutableLiveData<UiState<JsonObject>>()
    val getReportPDFResponse: LiveData<UiState<JsonObject>> = _getReportPDFResponse

    private val _fetchAppVersionFromServerResponse = MutableLiveData<UiState<JsonObject>>()
    val fetchAppVersionFromServerResponse: LiveData<UiState<JsonObject>> = _fetchAppVersionFromServerResponse

    private val _getPreSignedUploadUrlResponse = MutableLiveData<UiState<JsonObject>>()
    val getPreSignedUploadUrlResponse: LiveData<UiState<JsonObject>> = _getPreSignedUploadUrlResponse

    private val _fetchTrainingCountResponse = MutableLiveData<UiState<JsonObject>>()
    val fetchTrainingCountResponse: LiveData<UiState<JsonObject>> = _fetchTrainingCountResponse


    private val _checkDayWiseAttendanceResponse = MutableLiveData<UiState<JsonObject>>()
    val checkDayWiseAttendanceResponse: LiveData<UiState<JsonObject>> = _checkDayWiseAttendanceResponse

    /**
     * Holds a String rather than a JsonObject. On success the value is the literal "success", and
     * on failure it is "Failed" or an exception message, never the server's reply.
     */
    private val _uploadFileToS3Response = MutableLiveData<UiState<String>>()
    val uploadFileToS3Response: LiveData<UiState<String>> = _uploadFileToS3Response


    /**
     * Records a set of already uploaded image URLs for a training, along with where and when they
     * were taken. The outcome goes to uploadImagesResponse, and the progress dialog closes
     * whatever the result.
     */
    fun uploadImages(
        trainingId: String,
        trainingName: String,
        imageLat: String,
        imageLong: String,
        uploadDate: String,
        createdBy: String,
        imageUrls: List<String>
    )
    {
        // Loading is set before any network work, so an observer can show progress at once. The
        // assignment runs on the main thread because viewModelScope uses the main dispatcher.
        viewModelScope.launch {
            _uploadImagesResponse.value = UiState.Loading
            try {
                // A new service is created on every call with the base URL fixed here, so each
                // method picks its host independently of the others.
                val apiService =
                    RetrofitClient.createService("https://backend.example/", ApiService::class.java)
                // Field names are snake_case, matching the keys the request object uses, while the
                // method's parameters stay camelCase.
                val request = UploadImagesRequest(
                    training_id = trainingId,
                    training_name = trainingName,
                    image_lat = imageLat,
                    image_long = imageLong,
                    created_by = createdBy,
                    upload_date = uploadDate,
                    images = imageUrls
                )

                // Retrofit suspend calls that return a body type throw HttpException for a non-2xx
                // status. That exception is not an IOException, so it reaches the else branch
                // below and shows its own message.
                val response = apiService.uploadImages(request)
                _uploadImagesResponse.value = UiState.Success(response)
            } catch (e: Exception) {
                // The order of the cases matters. SocketTimeoutException and SocketException are
                // both IOExceptions, so if the IOException case came first, the two more specific
                // messages would never be chosen.
                val msg = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _uploadImagesResponse.value = UiState.Error(msg)
            } finally {
                // Runs after Success or Error has been set, so the dialog closes on both paths. It
                // also closes if an exception escapes the catch.
                ProgressHelper.disableProgressDialog()
            }
        }
    }


    /**
     * Sends the training id and name as two separate text/plain request bodies instead of one JSON
     * object. The reply is exposed unchanged as a JsonObject.
     */
    fun getPreSignedUploadUrl(trainingId: String, trainingName: String) {
        viewModelScope.launch {
            _getPreSignedUploadUrlResponse.value = UiState.Loading
            try {
                val apiService  = RetrofitClient.createService("https://backend.example/", ApiService::class.java)

                // toMediaTypeOrNull returns null only for text it cannot parse. "text/plain"
                // parses, so each part carries that content type.
                val trainingIdBody = trainingId.toRequestBody("text/plain".toMediaTypeOrNull())
                val trainingNameBody = trainingName.toRequestBody("text/plain".toMediaTypeOrNull())

                val response = apiService.getPreSignedUploadUrl(trainingIdBody, trainingNameBody)
                _getPreSignedUploadUrlResponse.value = UiState.Success(response)
            } catch (e: Exception) {
                val msg = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _getPreSignedUploadUrlResponse.value = UiState.Error(msg)
            }
        }
    }

    /**
     * Fetches the images stored for one training on one date, sending a body such as
     * {"training_id":12,"upload_date":"…"}.
     */
    fun fetchUploadedImages(
        trainingId: Int,
        uploadDate: String,
    )
    {
        viewModelScope.launch {
            _fetchUploadedImagesResponse.value = UiState.Loading
            try {
                val apiService =
                    RetrofitClient.createService("https://backend.example/", ApiService::class.java)

                val requestData = JsonObject().apply {
                    // addProperty with an Int writes a JSON number, so training_id is sent as 12,
                    // not "12".
                    addProperty("training_id", trainingId)
                    addProperty("upload_date", uploadDate)
                }

                // The JsonObject is serialized with toString, and that text becomes the request
                // body through AppHelper.
                val requestBody = AppHelper.stringToRequestBodyConverter(requestData.toString())
                val response = apiService.fetchTrainingImages(requestBody)
                _fetchUploadedImagesResponse.value = UiState.Success(response)
            } catch (e: Exception) {
                val msg = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _fetchUploadedImagesResponse.value = UiState.Error(msg)
            }
        }
    }

    /**
     * Fetches one page of officers for a training and user. pageNo defaults to 1, so callers load
     * later pages by passing 2, 3 and so on.
     */
    fun fetchOfficerByTrainingId(
        userName: String,
        trainingId: Int?,
        pageNo: Int = 1
    )
    {
        viewModelScope.launch {
            _fetchOfficerByTrainingIdResponse.value = UiState.Loading
            try {

                val apiService =
                    RetrofitClient.createService("https://backend.example/", ApiService::class.java)
                val requestData = JsonObject().apply {
                    // trainingId may be null. Gson then stores JsonNull, and toString writes
                    // "training_id":null rather than leaving the key out.
                    addProperty("training_id", trainingId)
                    addProperty("created_by", userName)
                    addProperty("page", pageNo)
                    // This flag is sent as the string "1", while page above is sent as a number.
                    addProperty("marked_attendance", "1")
                }

                val requestBody = AppHelper.stringToRequestBodyConverter(requestData.toString())
                val response = apiService.fetchOfficerByTrainingId(requestBody)
                _fetchOfficerByTrainingIdResponse.value = UiState.Success(response)
            } catch (e: Exception) {
                val msg = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _fetchOfficerByTrainingIdResponse.value = UiState.Error(msg)
            }
        }
    }

    /**
     * Asks the server to generate certificates for the listed users of one training.
     */
    fun generateCertificate(
        trainingId: Int,
        userArray: JSONArray
    )
    {
        viewModelScope.launch {
            _generateCertificateResponse.value = UiState.Loading
            try {

                val apiService = RetrofitClient.createService("https://backend.example/", ApiService::class.java)

                // Converts the org.json JSONArray into a Gson JsonArray by writing it out as text
                // and parsing it back, so it can be nested in a Gson JsonObject. For example,
                // ["u1","u2"] with id 5 becomes {"training_id":5,"username":["u1","u2"]}.
                val usernameArray = JsonParser.parseString(userArray.toString()).asJsonArray

                val requestData = JsonObject().apply {
                    addProperty("training_id", trainingId)
                    add("username", usernameArray)
                }

                val requestBody = AppHelper.stringToRequestBodyConverter(requestData.toString())
                val response = apiService.generateCertificate(requestBody)
                _generateCertificateResponse.value = UiState.Success(response)
            } catch (e: Exception) {
                val msg = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _generateCertificateResponse.value = UiState.Error(msg)
            }
        }
    }

    /**
     * Requests the report for a training. The progress dialog is closed before the result is set,
     * on both the success and the error path.
     */
    fun getReportPDF(trainingId:Int) {
        viewModelScope.launch {
            _getReportPDFResponse.value = UiState.Loading
            try {

                val apiService = RetrofitClient.createService("https://backend.example/", ApiService::class.java)

                val requestData = JsonObject().apply {
                    addProperty("training_id", trainingId)
                }

                val requestBody = AppHelper.stringToRequestBodyConverter(requestData.toString())
                val response = apiService.getReportPDF(requestBody)

                // Closing the dialog before setting Success means an observer that reacts to the
                // report, such as by opening it, does not run while the dialog is still showing.
                ProgressHelper.disableProgressDialog()
                _getReportPDFResponse.value = UiState.Success(response)
            } catch (e: Exception) {
                ProgressHelper.disableProgressDialog()
                val msg = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _getReportPDFResponse.value = UiState.Error(msg)
            }
        }
    }

    /**
     * Calls the version endpoint with no request body. Here the progress dialog is closed only on
     * the error path.
     */
    fun fetchAppVersionFromServer()
    {
        viewModelScope.launch {
            _fetchAppVersionFromServerResponse.value = UiState.Loading
            try {
                val apiService = RetrofitClient.createService("https://backend.example/", ApiService::class.java)
                val response = apiService.checkAppUpdateVersion()
                _fetchAppVersionFromServerResponse.value = UiState.Success(response)
            } catch (e: Exception) {
                ProgressHelper.disableProgressDialog()
                val msg = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _fetchAppVersionFromServerResponse.value = UiState.Error(msg)
            }
        }
    }

    /**
     * Fetches the sub-modules under one parent subject id, sent as {"parent_subject_id":n}.
     */
    fun fetchTrainingSubModule(parentSubjectId: Int) {
        viewModelScope.launch {
            _fetchTrainingSubModuleResponse.value = UiState.Loading
            try {

                val apiService = RetrofitClient.createService("https://backend.example/", ApiService::class.java)

                val requestData = JsonObject().apply {
                    addProperty("parent_subject_id", parentSubjectId)
                }

                val requestBody = AppHelper.stringToRequestBodyConverter(requestData.toString())
                val response = apiService.fetchTrainingSubModule(requestBody)
                _fetchTrainingSubModuleResponse.value = UiState.Success(response)
            } catch (e: Exception) {
                val msg = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _fetchTrainingSubModuleResponse.value = UiState.Error(msg)
            }
        }
    }

    /**
     * Uses a different base URL from every other method in this class, so this request goes to a
     * separate host.
     */
    fun getVillagesByUsername(username : String, roleId : Int) {
        viewModelScope.launch {
            _getVillagesByUsernameResponse.value = UiState.Loading
            try {

                val apiService = RetrofitClient.createService("https://login.example/", ApiService::class.java)

                val requestData = JsonObject().apply {
                    addProperty("username", username)
                    // role_id is sent as a JSON number, while username is sent as a string.
                    addProperty("role_id", roleId)
                }

                val requestBody = AppHelper.stringToRequestBodyConverter(requestData.toString())
                val response = apiService.getVillagesByUsername(requestBody)
                _getVillagesByUsernameResponse.value = UiState.Success(response)
            } catch (e: Exception) {
                val msg = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _getVillagesByUsernameResponse.value = UiState.Error(msg)
            }
        }
    }

    /**
     * Requests the training count for one creator, keyed as created_by to match the other requests
     * in this class.
     */
    fun fetchTrainingCount(username : String) {
        viewModelScope.launch {
            _fetchTrainingCountResponse.value = UiState.Loading
            try {
                val apiService = RetrofitClient.createService("https://backend.example/", ApiService::class.java)

                val requestData = JsonObject().apply {
                    addProperty("created_by", username)
                }

                val requestBody = AppHelper.stringToRequestBodyConverter(requestData.toString())
                val response = apiService.fetchTrainingCount(requestBody)
                _fetchTrainingCountResponse.value = UiState.Success(response)
            } catch (e: Exception) {
                val msg = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _fetchTrainingCountResponse.value = UiState.Error(msg)
            }
        }
    }


    /**
     * Checks attendance for one event on one date. Note that the key here is event_id, not
     * training_id.
     */
    fun checkDayWiseAttendance(eventId: Int, attendanceDate : String){
        viewModelScope.launch {
            _checkDayWiseAttendanceResponse.value = UiState.Loading
            try {

                val apiService =
                    RetrofitClient.createService("https://backend.example/", ApiService::class.java)

                val requestData = JsonObject().apply {
                    addProperty("event_id", eventId)
                    addProperty("attendance_date", attendanceDate)
                }

                val requestBody = AppHelper.stringToRequestBodyConverter(requestData.toString())
                val response = apiService.checkDayWiseAttendance(requestBody)

                _checkDayWiseAttendanceResponse.value = UiState.Success(response)
            } catch (e: Exception) {
                val msg = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _checkDayWiseAttendanceResponse.value = UiState.Error(msg)
            }
        }
    }

    /**
     * Uploads the file behind a content Uri with an HTTP PUT to an absolute URL given by the
     * caller. This method sets no Loading state, so only Success or Error is ever observed on this
     * stream.
     */
    fun uploadFileToS3(uri: Uri, uploadUrl: String?) {
        viewModelScope.launch {
            try {
                // Both the file read and the blocking HTTP call run on the IO dispatcher. The
                // block returns the Response, or null when the Uri cannot be opened.
                val response = withContext(Dispatchers.IO) {
                    // openInputStream returns null when the content provider gives no stream. The
                    // early return then yields null, which reports "Failed" below.
                    val inputStream =
                        getApplication<Application>().contentResolver.openInputStream(uri)
                            ?: return@withContext null
                    // use closes the stream even if reading fails. The whole file is held in
                    // memory as one byte array before it is sent.
                    val bytes = inputStream.use { it.readBytes() }

                    // The body is always labeled image/jpeg, whatever the actual content of the
                    // Uri.
                    val requestBody = bytes.toRequestBody("image/jpeg".toMediaType())

                    // A null uploadUrl becomes the text "null". Request.Builder.url rejects that
                    // as an invalid URL, and the resulting IllegalArgumentException reaches the
                    // catch below.
                    val request = Request.Builder()
                        .url(uploadUrl.toString())
                        .put(requestBody)
                        .build()

                    // A plain OkHttpClient is used because the URL is absolute and the PUT does
                    // not go through ApiService. execute() is the blocking form of the call, which
                    // is fine inside the IO context. Only the status is read, so it is closed at once.
                    val client = OkHttpClient()
                    // The status code stays readable after close, so isSuccessful can still be
                    // checked outside the IO block.
                    client.newCall(request).execute().apply { close() }
                }

                // A null result (unreadable Uri) and a non-2xx status both take the else branch.
                // For example, a 403 from the upload URL reports "Failed".
                if (response?.isSuccessful == true) {
                    _uploadFileToS3Response.value = UiState.Success("success")
                } else {
                    _uploadFileToS3Response.value = UiState.Error("Failed")
                }

            } catch (e: Exception) {
                // Covers I/O errors, an invalid URL and failed connections. Falls back to "Error"
                // when the exception has no message.
                _uploadFileToS3Response.value = UiState.Error(e.message ?: "Error")
            }
        }
    }
}
