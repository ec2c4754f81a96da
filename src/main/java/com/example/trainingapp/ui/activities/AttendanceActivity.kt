/*
 * Lists the signed-in user's trainings, loading further pages as the list scrolls, and checks a
 * tapped training date with the server before opening the image upload screen. onCreate wires the
 * views and the observer, then asks for page 1. Each reply updates currentPage and lastPage,
 * replaces or extends trainingDataArray, and hands the whole array to the adapter. isLoading is
 * shared by the scroll listener and the observer so that only one page request runs at a time.
 * setUpViews must run before the first fetch because it sets username.
 */
package com.example.trainingapp.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.trainingapp.data.adpater.AttendanceAdapter
import com.example.trainingapp.data.service.OnImageUploadClickListener
import com.example.trainingapp.databinding.ActivityAttendanceBinding
import com.example.trainingapp.ui.viewmodels.EventListViewModel
import com.example.trainingapp.ui.viewmodels.EventScheduleViewModel
import com.example.trainingapp.util.AppHelper
import com.example.trainingapp.util.ProgressHelper
import com.example.trainingapp.util.UiState
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AttendanceActivity : AppCompatActivity(), OnImageUploadClickListener {

    private val eventViewModel: EventListViewModel by viewModels()
    private val eventScheduleViewModel: EventScheduleViewModel by viewModels()
    private lateinit var attendanceAdapter: AttendanceAdapter
    private lateinit var binding: ActivityAttendanceBinding
    /**
     * Holds every page loaded so far, in the order given to the adapter, so an adapter position is
     * also an index into this array.
     */
    private var trainingDataArray: JSONArray? = JSONArray()
    private var username: String = ""

    private var currentPage = 1
    /**
     * Starts equal to currentPage, so scrolling asks for nothing until a reply supplies the real
     * last page.
     */
    private var lastPage = 1
    private var isLoading = false


    /**
     * isLoading is set before the request and cleared when its result is handled.
     */
    private fun fetchData(page: Int = 1) {
        isLoading = true
        // The reply comes back through getUserTrainingResponse, which observeResponse handles.
        eventViewModel.fetchUserTraining(username, page)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAttendanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        setSupportActionBar(binding.toolbar)

// Show the title manually
        supportActionBar?.title = "Attendance"

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Both the toolbar arrow and the back callback start the dashboard; this activity never
        // calls finish.
        binding.toolbar.setNavigationOnClickListener {
            startActivity(Intent(this, DashboardActivity::class.java))
        }


        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    startActivity(
                        Intent(
                            this@AttendanceActivity,
                            DashboardActivity::class.java
                        )
                    )
                }
            })



        setUpViews()
        observeResponse()
        fetchData(currentPage)

    }

    private fun setUpViews() {
        val userDataJson = AppHelper.getUserDataJson(this)
        // If no user data is stored, the safe call yields null and toString turns it into the text
        // "null", which is then sent as the username.
        username = userDataJson?.optString("username").toString()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Starts empty; rows appear only after the first successful reply calls updateList.
        attendanceAdapter = AttendanceAdapter(JSONArray(), this)
        binding.recyclerView.adapter = attendanceAdapter

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                    // With 5 rows visible, the first at position 13 and 20 items in all, 5 + 13 =
                    // 18 >= 20 - 2, so the next page is requested two rows before the end.
                    val isNearEnd = (visibleItemCount + firstVisibleItemPosition) >= (totalItemCount - 2)
                    Log.d("PAGINATION", "nearEnd: $isNearEnd, page: $currentPage/$lastPage, loading: $isLoading")

                    // currentPage is raised before the request; the Error branch lowers it again
                    // so the same page can be retried.
                    if (!isLoading && isNearEnd && currentPage < lastPage) {
                        isLoading = true
                        currentPage++
                        Log.d("PAGINATION", "Calling API for page: $currentPage")
                        fetchData(currentPage)
                    }
                }
            }
        })
    }

    private fun observeResponse() {
        eventViewModel.getUserTrainingResponse.observe(this@AttendanceActivity) { result ->

            when (result) {
                is UiState.Loading -> ProgressHelper.showProgressDialog(this)

                is UiState.Success -> {
                    ProgressHelper.disableProgressDialog(this)

                    // The data is turned into text and parsed again; text that is not a JSON
                    // object makes the JSONObject constructor throw.
                    val responseJson = JSONObject(result.data.toString())
                    val apiData = responseJson.optJSONObject("data")


                    val pagination = apiData?.optJSONObject("pagination")
                    if (pagination != null) {
                        // The server's page numbers override the local counter; optInt gives 0 for
                        // a missing key, and a lastPage of 0 stops further paging.
                        currentPage = pagination.optInt("current_page")
                        lastPage = pagination.optInt("last_page")
                    }


                    // A missing list counts as an empty page, so the adapter still gets refreshed.
                    val newListArray = apiData?.optJSONArray("training_list") ?: JSONArray()


                    // A page 1 reply replaces everything loaded before; later pages are appended
                    // one object at a time to keep positions aligned.
                    if (currentPage == 1) {
                        trainingDataArray = newListArray
                    } else {

                        for (i in 0 until newListArray.length()) {
                            trainingDataArray?.put(newListArray.getJSONObject(i))
                        }
                    }


                    attendanceAdapter.updateList(trainingDataArray ?: JSONArray())
                    // Cleared only after the list is updated, so the scroll listener cannot ask
                    // for the next page while this one is still being merged.
                    isLoading = false
                }

                is UiState.Error -> {
                    ProgressHelper.disableProgressDialog()
                    // The failed page is asked for again on the next scroll.
                    if (currentPage > 1) currentPage--
                    isLoading = false
                    Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The attendance check runs before any navigation: the upload screen opens only when the
     * server reports an image upload and the tapped date is today.
     */
    override fun onItemClick(selectedDate: Date, position: Int) {
        val today = Calendar.getInstance().time
        // Both dates are cut to midnight so that before compares days, not clock times.
        val currentDateOnly = getDateOnly(today)
        val selectedDateOnly = getDateOnly(selectedDate)

        val isToday = isSameDay(selectedDate, currentDateOnly)
        val isBefore = selectedDateOnly.before(currentDateOnly)
        val isAfter = selectedDate.after(currentDateOnly)
        // This yyyy-MM-dd text goes to the server; the upload screen gets a different pattern from
        // formatDate.
        val formattedDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(selectedDate)
        Log.d("TAGGER", "onItemClick: $formattedDate")

        // position indexes trainingDataArray directly, so it must follow the order passed to
        // updateList. getJSONObject throws for an index out of range.
        val trainingItem = trainingDataArray?.getJSONObject(position)
        // Missing ids become 0; eventId is null only when trainingDataArray is null, and then no
        // request is sent.
        val eventId = trainingItem?.optInt("id", 0)
        // Call API first: it sets Loading at once, so the observer below does not get the previous
        // click's answer again.
        eventId?.let {
            eventScheduleViewModel.checkDayWiseAttendance(
                it,
                formattedDate
            )
        }
        // Only one observer per click, so earlier clicks don't react to this result again
        eventScheduleViewModel.checkDayWiseAttendanceResponse.removeObservers(this@AttendanceActivity)
        // The lambda captures this click's dates and training item, so the reply is judged against
        // the latest tap.
        eventScheduleViewModel.checkDayWiseAttendanceResponse.observe(this@AttendanceActivity) { result ->
            when (result) {
                is UiState.Loading -> {
                }

                is UiState.Success -> {
                    val responseJson = JSONObject(result.data.toString())
                    val dataObj = responseJson.optJSONObject("data")
                    // A missing data object or flag counts as false and leads to the
                    // mark-attendance prompt.
                    val imageAlreadyUpload = dataObj?.optBoolean("image_upload") ?: false

                    if (!imageAlreadyUpload) {
                        showMarkAttendanceDialog(this)
                    } else {
                        // With the flag true, a future date shows a toast, another day shows the
                        // late dialog, and only today opens UploadImageActivity.
                        if (isAfter) {
                            showFutureDateError(this@AttendanceActivity)
                        } else if (!isToday) {
                            showLateError(this@AttendanceActivity)
                        } else {
                            // Navigate to UploadImageActivity
                            val intent =
                                Intent(
                                    this@AttendanceActivity,
                                    UploadImageActivity::class.java
                                ).apply {
                                    putExtra("eventDate", formatDate(selectedDate))
                                    // The training is passed as JSON text, since an Intent extra
                                    // cannot carry a JSONObject directly.
                                    putExtra("eventData", trainingItem.toString())
                                    putExtra("showButtonsForPreviousDay", isBefore)
                                }
                            startActivity(intent)
                        }
                    }
                }

                is UiState.Error -> {
                    Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Only informs the user and closes on OK or on touching outside, so the user stays on the
     * list.
     */
    private fun showMarkAttendanceDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Action Required")
        builder.setMessage("Please mark your attendance first before uploading images.")
        builder.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.show()
    }


    /**
     * Shown when the upload flag is true but the tapped date is not today and not counted as
     * future.
     */
    private fun showLateError(context: Context) {
        AlertDialog.Builder(context)
            .setTitle("You're Late")
            .setMessage("The training time has already expired for today.")
            .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Uses the device's default time zone; for example, a time of 14:35:12.500 becomes
     * 00:00:00.000 on the same day.
     */
    private fun getDateOnly(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    /**
     * Compares the year, month and day text of both dates, so two times on the same calendar day
     * are equal whatever their clock parts.
     */
    private fun isSameDay(date1: Date, date2: Date): Boolean {
        val fmt = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        return fmt.format(date1) == fmt.format(date2)
    }

    /**
     * A short toast rather than a dialog, so it clears by itself.
     */
    private fun showFutureDateError(context: Context) {
        Toast.makeText(
            context,
            "Your selected date is in the future. You can only mark attendance on the designated day.",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Day first by default, unlike the year-first text sent to the server in onItemClick.
     */
    private fun formatDate(date: Date, format: String = "dd-MM-yyyy"): String {
        val formatter = SimpleDateFormat(format, Locale.ENGLISH)
        return formatter.format(date)
    }

}
