/*
 * Pages through the user's completed trainings with a TrainingPager whose fetch calls
 * fetchUserTrainingReport, and lets the user download a consolidated report. User data is read
 * once in onCreate. Its username feeds the pager, and its code and level are captured by the
 * download button's click handler. Training pages go through the pager to the adapter, while the
 * consolidated report reply starts a PDF download or shows a toast. Row actions open the shared
 * details dialog or the certificate user list for that training.
 */
package com.example.trainingapp.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.example.trainingapp.data.adpater.ReportListAdapter
import com.example.trainingapp.data.service.OnItemClickListener
import com.example.trainingapp.databinding.ActivityReportBinding
import com.example.trainingapp.ui.viewmodels.EventListViewModel
import com.example.trainingapp.util.AppHelper
import com.example.trainingapp.util.DocumentHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * The signed-in user's completed trainings, paged, with their reports and certificates, and the
 * consolidated report of the user's level.
 */
class ReportActivity : AppCompatActivity(), OnItemClickListener {

    private val eventViewModel: EventListViewModel by viewModels()
    private lateinit var binding: ActivityReportBinding
    private lateinit var reportListAdapter: ReportListAdapter
    private var username = ""
    /**
     * The lambda reads username at call time, so pages requested after onCreate carry the name
     * loaded there.
     */
    private val pager = TrainingPager { page -> eventViewModel.fetchUserTrainingReport(username, page) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = "Reports"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        val userData = AppHelper.getUserDataJson(this)
        username = userData?.optString("username") ?: ""
        // The handler captures userData, so each click sends the code and level read at creation.
        // Without user data the call gets 0 and an empty level.
        binding.downloadCRButton.setOnClickListener {
            eventViewModel.getConsolidatedReport(
                userData?.optInt("code") ?: 0,
                userData?.optString("level") ?: "",
                username
            )
        }

        reportListAdapter = ReportListAdapter(JSONArray(), this)
        pager.attach(binding.recyclerView)
        binding.recyclerView.adapter = reportListAdapter

        observeResponse()
        // Loading starts only after the observers are attached and username is set.
        pager.load()
    }

    private fun observeResponse() {
        eventViewModel.fetchUserTrainingReportResponse.observe(this) { result ->
            pager.onResult(this, result) { rows -> reportListAdapter.updateList(rows) }
        }

        eventViewModel.getConsolidatedReportResponse.observe(this) { response ->
            val responseObj = JSONObject(response.toString())
            // Only status 200 starts a download, using the reply's pdf_url; any other or missing
            // status shows the reply's message.
            if (responseObj.optInt("status") == 200) {
                DocumentHelper.downloadPdf(this, responseObj.optString("pdf_url"))
            } else {
                Toast.makeText(this, responseObj.optString("message"), Toast.LENGTH_SHORT).show()
            }
        }

        eventViewModel.error.observe(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onItemClick(action: String, position: Int) {
        // position indexes pager.rows; an index past its end makes getJSONObject throw a
        // JSONException.
        val training = pager.rows.getJSONObject(position)
        // Unknown actions fall through and do nothing.
        when (action) {
            "information_event" -> showEventInfoDialog(training, eventViewModel)
            "certificate_event" -> startActivity(
                Intent(this, CertificateUserListActivity::class.java).putExtra("trainingID", training.optInt("id"))
            )
        }
    }
}
