/*
 * Lists events as report cards, reading each entry from a JSONArray by position on every bind.
 * Each card shows title, type, venue, dates and status, with defaults for missing fields. The info
 * and certificate icons pass a tag and the position to the OnItemClickListener, while the PDF icon
 * opens ReportViewActivity with the event id as "training_id". updateList swaps in a whole new
 * array and redraws.
 */
package com.example.trainingapp.data.adpater

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.example.trainingapp.R
import com.example.trainingapp.data.service.OnItemClickListener
import com.example.trainingapp.databinding.ItemViewEventListBinding
import com.example.trainingapp.ui.activities.ReportViewActivity

import org.json.JSONArray

/**
 * eventJsonArray is a var so updateList can replace it; the adapter reads it directly and keeps no
 * copy.
 */
class ReportListAdapter(
    private var eventJsonArray: JSONArray, private val listener: OnItemClickListener
) : RecyclerView.Adapter<ReportListAdapter.DummyViewHolder>() {

    inner class DummyViewHolder(val binding: ItemViewEventListBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DummyViewHolder {
        val binding =
            ItemViewEventListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DummyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DummyViewHolder, position: Int) {
        val context=holder.itemView.context
        val itemObject = eventJsonArray.getJSONObject(position)
        Log.d("TAGGER", "onBindViewHolder: $itemObject")
        // optInt gives 0 when "id" is missing or not a number, and that value is what the PDF icon
        // passes on.
        val trainingId = itemObject.optInt("id")
        // A missing title shows "Untitled Event"; the other fields default to empty, so labels
        // such as "Venue: " still appear.
        val title = itemObject.optString("title", "Untitled Event")
        val eventType = itemObject.optString("event_name", "")
        val startDate = itemObject.optString("event_start_date", "")
        val endDate = itemObject.optString("event_end_date", "")
        val venue = itemObject.optString("venue", "")
        val status = itemObject.optString("status", "")

        holder.binding.apply {
            // Every card gets the same green background.
            parentCard.setBackgroundResource(R.drawable.square_background_green)
            eventTitleTextView.text = title
            eventTypeTextView.text = eventType
            venueTextView.text = "Venue: $venue"
            startDateTextView.text = "Start Date: $startDate"
            endDateTextView.text = "End Date: $endDate"
            statusTextView.text = "Status: $status"

            // Handle click events
            infoImageView.setOnClickListener {
                // The position is captured at bind time and sent with the tag "information_event".
                listener.onItemClick("information_event", position)
            }

            // This view shows a PDF icon and opens the report viewer.
            deleteEventImageView.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_pdf))
            deleteEventImageView.setOnClickListener {
                Log.d("TAGGER", "onBindViewHolder: $trainingId")
                // The extra key "training_id" carries the id read from this row.
                context.startActivity(Intent(context,ReportViewActivity::class.java).putExtra("training_id",trainingId))
            }

            // Made visible on every bind, so every card shows it.
            certificateEventImageView.visibility = View.VISIBLE
            certificateEventImageView.setOnClickListener {
                // Sends the tag "certificate_event" with the bound position.
                listener.onItemClick("certificate_event", position)
            }
        }
    }

    fun updateList(jsonArray: JSONArray) {
        eventJsonArray = jsonArray
        // Redraws everything because the new array may differ in length and content.
        notifyDataSetChanged() // Refresh the RecyclerView with the new data
    }

    /**
     * The count always follows the current array.
     */
    override fun getItemCount(): Int = eventJsonArray.length()
}
