/*
 * Shows a paged list of participants for one training and lets the user pick some and request
 * certificates for them. The training ID comes from the launching intent's "trainingID" extra, and
 * when it is 0 no list is fetched. The scroll listener advances currentPage and calls
 * loadNextPage. The fetch observer clears isLoading, updates lastPage, and either replaces the
 * adapter rows (page 1) or appends to them. A certificate response with status 200 resets paging,
 * clears the rows and fetches page 1 again.
 */
package com.example.trainingapp.ui.activities

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.trainingapp.data.adpater.CertificateUserAdapter
import com.example.trainingapp.databinding.ActivityCertificateUserListBinding
import com.example.trainingapp.ui.viewmodels.EventScheduleViewModel
import com.example.trainingapp.util.AppHelper
import com.example.trainingapp.util.ProgressHelper
import com.example.trainingapp.util.UiState
import org.json.JSONArray
import org.json.JSONObject

class CertificateUserListActivity : AppCompatActivity() {
    private val eventScheduleViewModel: EventScheduleViewModel by viewModels()
    private lateinit var binding: ActivityCertificateUserListBinding

    private lateinit var certificateUserAdapter: CertificateUserAdapter
    /**
     * Holds the page most recently requested. The observer checks whether it equals 1 to decide
     * between replacing rows and appending them. lastPage is the upper bound reported by the
     * server's pagination.
     */
    private var currentPage = 1
    private var lastPage = 1
    /**
     * Set true on Loading and false on Success or Error. While it is true, the scroll listener
     * sends no further page requests.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityCertificateUserListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root view by the system bar insets so that, with edge-to-edge enabled, content
        // is not drawn under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Starts with no rows; the first fetch result fills it.
        certificateUserAdapter = CertificateUserAdapter(JSONArray())

        val userData = AppHelper.getUserDataJson(this)
        // If no user data is stored, an empty username is still passed to every fetch.
        val userName = userData?.optString("username") ?: ""

        binding.certificateRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.certificateRecyclerView.adapter = certificateUserAdapter


        binding.certificateRecyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Request the next page once the list is scrolled within 3 items of its end
                if (!isLoading && currentPage < lastPage) {
                    // Example: with 20 items loaded, the first visible at position 14 and 4
                    // visible, 14 + 4 + 3 = 21 >= 20, so the next page is requested.
                    if ((totalItemCount <= (firstVisibleItemPosition + visibleItemCount + 3))) {
                        // The page is incremented before the call because loadNextPage reads
                        // currentPage to choose which page to request.
                        currentPage++
                        loadNextPage()
                    }
                }
            }
        })


        eventScheduleViewModel.fetchOfficerByTrainingIdResponse.observe(this) { result ->
            when (result) {
                is UiState.Loading -> {
                    isLoading = true
                    // The blocking dialog shows only for the first page, so later pages load
                    // quietly during scrolling.
                    if (currentPage == 1)
                        ProgressHelper.showProgressDialog(this, true)
                }

                is UiState.Success -> {
                    isLoading = false
                    ProgressHelper.disableProgressDialog(this)
                    val json = JSONObject(result.data.toString())
                    val data = json.optJSONObject("data")
                    val certificateList = data?.optJSONArray("training_list")
                    val paginationObj = data?.optJSONObject("pagination")
                    // If pagination is missing, lastPage falls back to 1, which stops any further
                    // scroll loading.
                    lastPage = paginationObj?.optInt("last_page") ?: 1

                    // A missing or empty list leaves the current rows untouched, whatever the
                    // page.
                    if (certificateList != null && certificateList.length() > 0) {
                        if (currentPage == 1) {
                            certificateUserAdapter.setData(certificateList)
                        } else {
                            certificateUserAdapter.addMoreData(certificateList)
                        }
                    }
                }

                is UiState.Error -> {
                    isLoading = false
                    // The failed page is asked for again on the next scroll.
                    if (currentPage > 1) currentPage--
                    ProgressHelper.disableProgressDialog()
                    Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }


        eventScheduleViewModel.generateCertificateResponse.observe(this) { result ->
            when (result) {
                is UiState.Loading -> {
                    ProgressHelper.showProgressDialog(this, true)
                }

                is UiState.Success -> {
                    ProgressHelper.disableProgressDialog(this)
                    val json = JSONObject(result.data.toString())

                    Log.d("TRAINING_APP_TAG", "onCreate: ${json}")
                    val status = json.optInt("status")
                    val message = json.optString("message")
                    if (status == 200) {
                        // The training ID is read from the intent again here; if it is 0, the
                        // success toast and the refresh are both skipped.
                        val trainingID = intent.getIntExtra("trainingID", 0)
                        if (trainingID != 0) {
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                            // Resetting paging and clearing the rows first lets the refreshed page
                            // 1 replace the list rather than append to stale rows.
                            currentPage = 1
                            lastPage = 1
                            certificateUserAdapter.setData(JSONArray())
                            eventScheduleViewModel.fetchOfficerByTrainingId(
                                userName,
                                trainingID,
                                currentPage
                            )
                        }

                    } else {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    }
                }

                is UiState.Error -> {
                    ProgressHelper.disableProgressDialog()
                    Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // This first request passes no page argument. Its result is treated as page 1 because
        // currentPage still holds its initial 1.
        val trainingID = intent.getIntExtra("trainingID", 0)
        if (trainingID != 0) {
            eventScheduleViewModel.fetchOfficerByTrainingId(userName, trainingID)
        }

        setSupportActionBar(binding.toolbar3)
        supportActionBar?.title = "Participant's List"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar3.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Sends only the IDs the adapter reports as selected, together with the trainingID read
        // above from the intent. An empty selection produces a toast instead of a request.
        binding.generateCertificateButton.setOnClickListener {
            val selectedIds = certificateUserAdapter.getSelectedParticipantIds()

            Log.d("TRAINING_APP_TAG", "onCreate: ${selectedIds.length()}")
            if (selectedIds.length() > 0) {

                eventScheduleViewModel.generateCertificate(trainingID, selectedIds)
            } else {
                Toast.makeText(this, "Select participants first", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Re-reads the training ID and username on each call and requests whatever page the scroll
     * listener has already advanced currentPage to.
     */
    private fun loadNextPage() {

        val trainingID = intent.getIntExtra("trainingID", 0)
        val userData = AppHelper.getUserDataJson(this)
        val userName = userData?.optString("username") ?: ""
        eventScheduleViewModel.fetchOfficerByTrainingId(userName, trainingID, currentPage)

    }
}
