/*
 * Extension functions on AppCompatActivity that show a training's details in a dialog and, from
 * it, a searchable participants list. The details dialog fills its fields from the training JSON
 * and passes the training ID and the caller's view model on. The participants dialog subscribes to
 * the view model's participants LiveData with the activity as owner, then requests the list, and
 * fills its adapter from each new reply.
 */
package com.example.trainingapp.ui.activities

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.trainingapp.data.adpater.ParticipantsViewAdapter
import com.example.trainingapp.databinding.ActivityParticipantsViewBinding
import com.example.trainingapp.databinding.EventInfoDialogBinding
import com.example.trainingapp.ui.viewmodels.EventListViewModel
import org.json.JSONArray
import org.json.JSONObject

/**
 * The training details dialog shared by EventListActivity and ReportActivity. "View participants"
 * opens a searchable list of the training's participants.
 */
fun AppCompatActivity.showEventInfoDialog(training: JSONObject, viewModel: EventListViewModel) {
    val dialogBinding = EventInfoDialogBinding.inflate(layoutInflater)
    val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).create()
    with(dialogBinding) {
        // optString yields an empty string for a missing key, so absent fields show blank instead
        // of throwing.
        eventTitleEditText.text = training.optString("title")
        eventTypeEditText.text = training.optString("event_name")
        eventVenueEditText.text = training.optString("venue")
        eventStartDateEditText.text = training.optString("event_start_date")
        eventEndDateEditText.text = training.optString("event_end_date")
        eventStartTimeEditText.text = training.optString("event_start_time")
        totalParticipantsEditText.text = training.optString("total_participants")
        cancelImageView.setOnClickListener { dialog.dismiss() }
        // optInt gives 0 when the training has no usable id, and that 0 is requested as it is.
        viewParticipantsText.setOnClickListener { showParticipantsDialog(training.optInt("id"), viewModel) }
    }
    dialog.show()
}

private fun AppCompatActivity.showParticipantsDialog(trainingId: Int, viewModel: EventListViewModel) {
    val participantsBinding = ActivityParticipantsViewBinding.inflate(layoutInflater)
    // The adapter starts empty and is filled when the reply arrives. After each edit, the search
    // box filters through the adapter's Filter.
    val participantsAdapter = ParticipantsViewAdapter(JSONArray(), false)
    participantsBinding.participantsRecyclerView.layoutManager = LinearLayoutManager(this)
    participantsBinding.participantsRecyclerView.adapter = participantsAdapter
    participantsBinding.searchEditText.doAfterTextChanged { participantsAdapter.filter.filter(it) }

    // One observer at a time, so lists opened earlier no longer receive results. The LiveData
    // replays the last training's reply on observe, which is skipped.
    val previous = viewModel.fetchParticipantsByTrainingIdResponse.value
    viewModel.fetchParticipantsByTrainingIdResponse.removeObservers(this)
    viewModel.fetchParticipantsByTrainingIdResponse.observe(this) { response ->
        if (response === previous) return@observe
        // The reply is re-parsed from its string form. A reply without data or attendee_list
        // replaces the rows with an empty array rather than keeping old ones.
        val data = JSONObject(response.toString()).optJSONObject("data")
        participantsAdapter.updateData(data?.optJSONArray("attendee_list") ?: JSONArray())
    }
    viewModel.fetchParticipantsByTrainingId(this, trainingId, "", 0)

    // The dialog has no dismiss handler of its own. Its observer stays registered until the
    // activity is destroyed or another participants list replaces it.
    AlertDialog.Builder(this).setView(participantsBinding.root).show()
}
