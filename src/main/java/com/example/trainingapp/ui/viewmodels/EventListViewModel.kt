/*
 * Sends training-event requests for the UI and publishes each reply as LiveData. Every public
 * method launches its own coroutine in viewModelScope and builds or forwards a JSONObject. It
 * turns that into a RequestBody with AppHelper, creates a Retrofit service for the target host,
 * and posts the returned JsonObject to the stream for that call. The two event-list fetches wrap
 * their result in UiState: they emit Loading first, then Success or Error on the same stream. All
 * other calls post only the raw reply and send failures to one shared error stream. Most methods
 * that take a Context also wrap their request in ProgressHelper show and disable calls.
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
import com.example.trainingapp.util.UiState
import com.google.gson.JsonObject
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds one private MutableLiveData per request and exposes it read-only through a getter, so only
 * this class's methods can post values to it.
 */
class EventListViewModel: ViewModel() {
    /**
     * Each fetchUserTraining call sets this to Loading and then to Success or Error, so a new call
     * replaces whatever the previous page left here.
     */
    private val _getUserTrainingResponse = MutableLiveData<UiState<JsonObject>>()
    val getUserTrainingResponse: LiveData<UiState<JsonObject>> get() = _getUserTrainingResponse

    /**
     * Like the other plain JsonObject streams below, this holds only successful replies; a failed
     * fetch leaves the last value in place and reports through error instead.
     */
    private val _fetchEventTitlesResponse = MutableLiveData<JsonObject>()
    val fetchEventTitlesResponse: LiveData<JsonObject> get() = _fetchEventTitlesResponse


    /**
     * Has the same UiState sequence as the training list but is fed only by
     * fetchUserTrainingReport, so the report and the plain list can load together without
     * overwriting each other.
     */
    private val _fetchUserTrainingReportResponse = MutableLiveData<UiState<JsonObject>>()
    val fetchUserTrainingReportResponse: LiveData<UiState<JsonObject>> get() = _fetchUserTrainingReportResponse


    private val _getTrainingTypeResponse = MutableLiveData<JsonObject>()
    val getTrainingTypeResponse: LiveData<JsonObject> get() = _getTrainingTypeResponse


    private val _getTrainingLocationResponse = MutableLiveData<JsonObject>()
    val getTrainingLocationResponse: LiveData<JsonObject> get() = _getTrainingLocationResponse

    private val _getRoleByHierarchyResponse = MutableLiveData<JsonObject>()
    val getRoleByHierarchyResponse: LiveData<JsonObject> get() = _getRoleByHierarchyResponse

    private val _getOfficersListResponse = MutableLiveData<JsonObject>()
    val getOfficersListResponse: LiveData<JsonObject> get() = _getOfficersListResponse

    /**
     * Filled by fetchParticipantsList, which posts to the same service method as
     * fetchOfficersList; a separate stream lets each result reach its own observers.
     */
    private val _getParticipantsListResponse = MutableLiveData<JsonObject>()
    val getParticipantsListResponse: LiveData<JsonObject> get() = _getParticipantsListResponse

    private val _getConsolidatedReportResponse = MutableLiveData<JsonObject>()
    val getConsolidatedReportResponse: LiveData<JsonObject> get() = _getConsolidatedReportResponse

    /**
     * This stream and the four after it are filled only by the methods that show a progress dialog
     * while their request runs.
     */
    private val _createTrainingEventResponse = MutableLiveData<JsonObject>()
    val createTrainingEventResponse: LiveData<JsonObject> get() = _createTrainingEventResponse

    private val _updateTrainingAttendanceParticipantsResponse = MutableLiveData<JsonObject>()
    val updateTrainingAttendanceParticipantsResponse: LiveData<JsonObject> get() = _updateTrainingAttendanceParticipantsResponse

    private val _fetchParticipantsByTrainingIdResponse = MutableLiveData<JsonObject>()
    val fetchParticipantsByTrainingIdResponse: LiveData<JsonObject> get() = _fetchParticipantsByTrainingIdResponse

    private val _markAttendanceResponse = MutableLiveData<JsonObject>()
    val markAttendanceResponse: LiveData<JsonObject> get() = _markAttendanceResponse

    private val _deleteEventResponse = MutableLiveData<JsonObject>()
    val deleteEventResponse: LiveData<JsonObject> get() = _deleteEventResponse

    /**
     * Shared by every method that does not use UiState. The message alone does not identify which
     * request failed, and LiveData keeps only the latest one.
     */
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> get() = _error

    /**
     * Requests one page of events created by username. pageNo defaults to 1, so
     * fetchUserTraining(name) sends {"created_by":name,"page":1}.
     */
    fun fetchUserTraining(username:String, pageNo: Int = 1) {
        viewModelScope.launch {
            // Set before the try, so observers see Loading even when building the body or creating
            // the service throws.
            _getUserTrainingResponse.value = UiState.Loading
            try {
                val requestBodyJson = JSONObject().apply {
                    put("created_by", username)
                    put("page", pageNo)
                }
                val requestBody: RequestBody = AppHelper.stringToRequestBodyConverter(requestBodyJson.toString())
                // A service is created on every call rather than kept in a field; this host is the
                // one nearly every method in the class uses.
                val apiService = RetrofitClient.createService("https://service-one.example/", ApiService::class.java)
                val response = apiService.getEventList(requestBody)
                // The reply is wrapped exactly as returned; nothing here inspects any status field
                // inside it.
                _getUserTrainingResponse.value = UiState.Success(response)
            }  catch (e: Exception) {
                // The order of branches matters: SocketTimeoutException and SocketException both
                // extend IOException, so testing IOException first would turn a timeout into the
                // generic network message. Any other exception falls back to its localized
                // message, or to fixed text when that is null.
                val errorMessage = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _getUserTrainingResponse.value = UiState.Error(errorMessage)
            }
        }
    }

    /**
     * Uses the same endpoint as fetchUserTraining but adds a status of Completed. For example,
     * page 2 sends {"created_by":name,"page":2,"status":"Completed"}, and the result goes to the
     * report stream instead of the list stream.
     */
    fun fetchUserTrainingReport(username:String, pageNo: Int = 1) {
        viewModelScope.launch {
            _fetchUserTrainingReportResponse.value = UiState.Loading
            try {
                val requestBodyJson = JSONObject().apply {
                    put("created_by", username)
                    put("page", pageNo)
                    put("status", "Completed")
                }
                val requestBody: RequestBody = AppHelper.stringToRequestBodyConverter(requestBodyJson.toString())
                val apiService = RetrofitClient.createService("https://service-one.example/", ApiService::class.java)
                val response = apiService.getEventList(requestBody)
                _fetchUserTrainingReportResponse.value = UiState.Success(response)
            }  catch (e: Exception) {
                val errorMessage = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _fetchUserTrainingReportResponse.value = UiState.Error(errorMessage)
            }
        }
    }

    /**
     * Sends no body; a successful reply replaces fetchEventTitlesResponse, while a failure only
     * posts a message to error.
     */
    fun fetchTrainingTitle(){
        viewModelScope.launch {
            try {
                val apiService = RetrofitClient.createService("https://service-one.example/", ApiService::class.java)
                val response = apiService.fetchTrainingTitle()
                _fetchEventTitlesResponse.value = response
            } catch (e: Exception) {
                val errorMessage = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _error.value = errorMessage
            }
        }
    }

    /**
     * Has the same shape as fetchTrainingTitle: no request body, the reply goes to its own stream,
     * and failures go to error.
     */
    fun fetchTrainingType(){
        viewModelScope.launch {
            try {
                val apiService = RetrofitClient.createService("https://service-one.example/", ApiService::class.java)
                val response = apiService.getTrainingType()
                _getTrainingTypeResponse.value = response
            } catch (e: Exception) {
                val errorMessage = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _error.value = errorMessage
            }
        }
    }

    /**
     * Follows the same no-body pattern; only the service method and the target stream differ.
     */
    fun fetchTrainingLocation(){
        viewModelScope.launch {
            try {
                val apiService = RetrofitClient.createService("https://service-one.example/", ApiService::class.java)
                val response = apiService.getTrainingLocationResponse()
                _getTrainingLocationResponse.value = response
            } catch (e: Exception) {
                val errorMessage = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _error.value = errorMessage
            }
        }
    }

    /**
     * Sends the level under the key center, together with a fixed appname of Training. This is the
     * only method that targets the login host instead of the main service host.
     */
    fun fetchRoleByHierarchy(level: String) {
        viewModelScope.launch {
            try {
                val requestBodyJson = JSONObject().apply {
                    put("center", level)
                    put("appname", "Training")
                }
                val requestBody: RequestBody = AppHelper.stringToRequestBodyConverter(requestBodyJson.toString())

                val apiService = RetrofitClient.createService("https://login-host.example/", ApiService::class.java)
                val response = apiService.getRoleByHierarchy(requestBody)
                _getRoleByHierarchyResponse.value = response
            } catch (e: Exception) {
                val errorMessage = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _error.value = errorMessage
            }
        }
    }


    /**
     * JSONObject.put with a null value removes the key, so a null level or code is left out of the
     * body rather than sent as null. For example, (null, [3, 5], 7) sends {"role":[3,5],"code":7}.
     */
    fun fetchOfficersList(level:String? ,roleArray: List<Int>, code:Int?) {
        viewModelScope.launch {
            try {
                // JSONArray copies the list's elements in order, so an empty list still sends role
                // as [].
                val rolesArray = JSONArray(roleArray)
                val requestBodyJson = JSONObject().apply {
                    put("level", level)
                    put("role", rolesArray)
                    put("code", code)
                }
                val requestBody: RequestBody = AppHelper.stringToRequestBodyConverter(requestBodyJson.toString())
                val apiService = RetrofitClient.createService("https://service-one.example/", ApiService::class.java)
                val response = apiService.getOfficersList(requestBody)
                _getOfficersListResponse.value = response
            } catch (e: Exception) {
                val errorMessage = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _error.value = errorMessage
            }
        }
    }

    /**
     * Forwards the caller's JSONObject unchanged to the same getOfficersList call that
     * fetchOfficersList uses. The caller must therefore build a body in that shape; the reply goes
     * to the participants stream.
     */
    fun fetchParticipantsList(context: Context,jsonObject: JSONObject) {
        viewModelScope.launch {
            try {
                val requestBody: RequestBody = AppHelper.stringToRequestBodyConverter(jsonObject.toString())
                val apiService = RetrofitClient.createService("https://service-one.example/", ApiService::class.java)
                val response = apiService.getOfficersList(requestBody)
                _getParticipantsListResponse.value = response
            } catch (e: Exception) {
                val errorMessage = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _error.value = errorMessage
            }
        }
    }

    /**
     * All three values are always sent, because none of the parameters can be null here.
     */
    fun getConsolidatedReport(code: Int, level: String, username: String) {
        viewModelScope.launch {
            try {
                val requestBodyJson = JSONObject().apply {
                    put("code", code)
                    put("level", level)
                    put("username", username)
                }
                val requestBody: RequestBody = AppHelper.stringToRequestBodyConverter(requestBodyJson.toString())
                // This is the only createService call that passes a third argument, true; every
                // other call here passes two.
                val apiService = RetrofitClient.createService("https://service-one.example/", ApiService::class.java, true)
                val response = apiService.getConsolidatedReport(requestBody)
                _getConsolidatedReportResponse.value = response
            } catch (e: Exception) {
                val errorMessage = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _error.value = errorMessage
            }
        }
    }

    /**
     * The dialog is shown before the try, so both the success and the failure path below must
     * close it. The body is sent exactly as the caller built it.
     */
    fun createTrainingEvent(context: Context,jsonObject: JSONObject) {
        viewModelScope.launch {
            ProgressHelper.showProgressDialog(context)
            try {
                val requestBody: RequestBody = AppHelper.stringToRequestBodyConverter(jsonObject.toString())
                val apiService = RetrofitClient.createService("https://service-one.example/", ApiService::class.java)
                val response = apiService.createTrainingEvent(requestBody)
                // Closed before posting, because setting value on the main thread runs observers
                // at once; this way they run with the dialog already gone.
                ProgressHelper.disableProgressDialog()
                _createTrainingEventResponse.value = response
            } catch (e: Exception) {
                // Closing here too keeps show and disable paired when the request or body
                // conversion throws.
                ProgressHelper.disableProgressDialog()
                val errorMessage = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _error.value = errorMessage
            }
        }
    }

    /**
     * Uses the same dialog and error handling as createTrainingEvent; only the service method and
     * the result stream differ.
     */
    fun updateTrainingAttendanceParticipants(context: Context,jsonObject: JSONObject) {
        viewModelScope.launch {
            ProgressHelper.showProgressDialog(context)
            try {
                val requestBody: RequestBody = AppHelper.stringToRequestBodyConverter(jsonObject.toString())
                val apiService = RetrofitClient.createService("https://service-one.example/", ApiService::class.java)
                val response = apiService.updateTrainingAttendanceParticipants(requestBody)
                ProgressHelper.disableProgressDialog()
                _updateTrainingAttendanceParticipantsResponse.value = response
            } catch (e: Exception) {
                ProgressHelper.disableProgressDialog()
                val errorMessage = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _error.value = errorMessage
            }
        }
    }

    /**
     * Builds an optional-field body. For example, (ctx, 42, "", 0) sends only {"event_id":"42"},
     * while a non-empty date and pageNo 3 add both date and page.
     */
    fun fetchParticipantsByTrainingId(context: Context,trainingId:Int,  date:String = "", pageNo:Int) {
        viewModelScope.launch {
            ProgressHelper.showProgressDialog(context)
            try {
                val requestBodyJson = JSONObject().apply {
                    // event_id is sent as a string, so 42 becomes "42". In contrast, deleteEvent
                    // sends training_id as a number.
                    put("event_id", trainingId.toString())
                    // An empty date means no date filter, so the key is omitted.
                    if(date !="") {
                        put("date", date)
                    }
                    // pageNo has no default even though it follows the defaulted date, so callers
                    // must either pass date as well or name pageNo. A value of 0 omits the page
                    // key.
                    if(pageNo !=0){
                        put("page", pageNo)
                    }
                }
                val requestBody: RequestBody = AppHelper.stringToRequestBodyConverter(requestBodyJson.toString())
                val apiService = RetrofitClient.createService("https://service-one.example/", ApiService::class.java)
                val response = apiService.fetchParticipantsByTrainingId(requestBody)
                ProgressHelper.disableProgressDialog()
                // Observers of this stream get the whole reply and must read any paging data from
                // it themselves.
                _fetchParticipantsByTrainingIdResponse.value = response
            } catch (e: Exception) {
                ProgressHelper.disableProgressDialog()
                val errorMessage = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _error.value = errorMessage
            }
        }
    }

    /**
     * Forwards the caller's JSON to markAttendance with the same dialog and error handling as the
     * other write calls.
     */
    fun markAttendance(context: Context,jsonObject: JSONObject) {
        viewModelScope.launch {
            ProgressHelper.showProgressDialog(context)
            try {
                val requestBody: RequestBody = AppHelper.stringToRequestBodyConverter(jsonObject.toString())
                val apiService = RetrofitClient.createService("https://service-one.example/", ApiService::class.java)
                val response = apiService.markAttendance(requestBody)
                ProgressHelper.disableProgressDialog()
                _markAttendanceResponse.value = response
            } catch (e: Exception) {
                ProgressHelper.disableProgressDialog()
                val errorMessage = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                _error.value = errorMessage
            }
        }
    }

    /**
     * Builds the cancellation request from its arguments. For example, (ctx, 42, name, reason)
     * sends {"training_id":42,"deleted_by":name,"cancellation_reason":reason}.
     */
    fun deleteEvent(context: Context,eventId:Int, username:String, reason:String) {
        viewModelScope.launch {
            ProgressHelper.showProgressDialog(context)
            try {
                val requestBodyJson = JSONObject().apply {
                    put("training_id", eventId)
                    put("deleted_by", username)
                    put("cancellation_reason", reason)
                }
                val requestBody: RequestBody = AppHelper.stringToRequestBodyConverter(requestBodyJson.toString())
                val apiService = RetrofitClient.createService("https://service-one.example/", ApiService::class.java)
                val response = apiService.deleteEvent(requestBody)
                ProgressHelper.disableProgressDialog()
                // The reply is posted as returned, so the screen must read it to decide whether
                // the delete succeeded.
                _deleteEventResponse.value = response
            } catch (e: Exception) {
                ProgressHelper.disableProgressDialog()
                val errorMessage = when (e) {
                    is SocketTimeoutException -> "Request timed out. Please try again."
                    is SocketException -> "Connection lost. Please check your internet."
                    is IOException -> "Network error occurred."
                    else -> e.localizedMessage ?: "Unknown error"
                }
                // A failed delete leaves deleteEventResponse unchanged and is reported only
                // through the shared error stream.
                _error.value = errorMessage
            }
        }
    }
}
