/*
 * Lists the signed-in user's trainings a page at a time and handles actions on each row. A
 * TrainingPager issues page requests through a lambda that calls the view model with the current
 * username, and holds the rows shown. Each LiveData reply goes back through the pager, which hands
 * rows to the adapter. Row clicks index into pager.rows, so the pager and adapter must hold the
 * same list. Deleting asks for a reason first, and a successful delete calls pager.load again.
 */
package com.example.trainingapp.ui.activities

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.example.trainingapp.data.adpater.EventListAdapter
import com.example.trainingapp.data.service.OnItemClickListener
import com.example.trainingapp.databinding.ActivityEventListBinding
import com.example.trainingapp.databinding.DeleteConfirmationDialogBinding
import com.example.trainingapp.ui.viewmodels.EventListViewModel
import com.example.trainingapp.util.AppHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * The signed-in user's trainings, paged. Rows open the details dialog or delete the training.
 */
class EventListActivity : AppCompatActivity(), OnItemClickListener {

    private val eventViewModel: EventListViewModel by viewModels()
    private lateinit var binding: ActivityEventListBinding
    private lateinit var eventListAdapter: EventListAdapter
    private var username = ""
    /**
     * The lambda reads username when the pager calls it, not when the pager is built. So the value
     * set in onCreate is the one sent, even though the field starts empty.
     */
    private val pager = TrainingPager { page -> eventViewModel.fetchUserTraining(username, page) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = "Training List"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Without saved user data, username stays empty and page and delete requests go out with
        // an empty name.
        username = AppHelper.getUserDataJson(this)?.optString("username") ?: ""
        eventListAdapter = EventListAdapter(JSONArray(), this)
        pager.attach(binding.recyclerView)
        binding.recyclerView.adapter = eventListAdapter

        observeResponse()
        // The first page is requested only after the observers are registered and username is set.
        pager.load()
    }

    private fun observeResponse() {
        eventViewModel.getUserTrainingResponse.observe(this) { result ->
            pager.onResult(this, result) { rows -> eventListAdapter.updateList(rows) }
        }

        eventViewModel.deleteEventResponse.observe(this) { response ->
            val responseObj = JSONObject(response.toString())
            // status is read with optInt, so a reply without it counts as a failure and its
            // message is shown.
            if (responseObj.optInt("status") == 200) {
                Toast.makeText(this, responseObj.optString("response"), Toast.LENGTH_SHORT).show()
                // Reloads through the pager so the deleted training drops out of the list.
                pager.load()
            } else {
                Toast.makeText(this, responseObj.optString("message"), Toast.LENGTH_SHORT).show()
            }
        }

        eventViewModel.error.observe(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onItemClick(action: String, position: Int) {
        // position must index pager.rows. getJSONObject throws a JSONException if the index is
        // past the end or the entry is not an object.
        val training = pager.rows.getJSONObject(position)
        // Actions other than these two are ignored.
        when (action) {
            "information_event" -> showEventInfoDialog(training, eventViewModel)
            "delete_event" -> showDeleteDialog(training.optInt("id"))
        }
    }

    private fun showDeleteDialog(trainingId: Int) {
        val dialogBinding = DeleteConfirmationDialogBinding.inflate(layoutInflater)
        // Both buttons get null listeners, so Cancel just dismisses, while Delete's default
        // dismiss is overridden below.
        val dialog = AlertDialog.Builder(this)
            .setTitle("Delete Training")
            .setView(dialogBinding.root)
            .setPositiveButton("Delete", null)
            .setNegativeButton("Cancel", null)
            .show()
        // Set after show() so an empty reason keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // Trimming first means a reason made only of spaces is rejected like an empty one.
            val reason = dialogBinding.reasonEditText.text.toString().trim()
            if (reason.isEmpty()) {
                dialogBinding.reasonEditText.error = "Please enter a reason"
                return@setOnClickListener
            }
            // The dialog closes as soon as the request is sent; the outcome arrives later through
            // deleteEventResponse.
            eventViewModel.deleteEvent(this, trainingId, username, reason)
            dialog.dismiss()
        }
    }
}
