/*
 * Binds a JSON array of events to cards whose background and delete icon depend on the status
 * string. Info and delete taps go to the listener as an action name plus the row position. A
 * download icon, shown only when the event has a training_order_report URL, queues that file with
 * the system DownloadManager into the public Downloads folder. updateList swaps in a new array and
 * redraws every row.
 */
package com.example.trainingapp.data.adpater

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.example.trainingapp.R
import com.example.trainingapp.data.service.OnItemClickListener
import com.example.trainingapp.databinding.ItemViewEventListBinding
import org.json.JSONArray

class EventListAdapter(
    private var eventJsonArray: JSONArray,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<EventListAdapter.DummyViewHolder>() {

    class DummyViewHolder(
        val binding: ItemViewEventListBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DummyViewHolder {
        val binding = ItemViewEventListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DummyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DummyViewHolder, position: Int) {
        // Rows are read straight from the array; getJSONObject throws if the element at this
        // position is not an object.
        val json = eventJsonArray.getJSONObject(position)

        val eventTitle = json.optString("title", "Untitled Event")
        val eventType = json.optString("event_name", "")
        val startDate = json.optString("event_start_date", "")
        val endDate = json.optString("event_end_date", "")
        val venue = json.optString("venue", "")
        val status = json.optString("status", "")
        val pdfUrl = json.optString("training_order_report", "")

        // Only exact matches count: Completed and Ongoing hide the delete icon, while any other
        // value, including an empty or lowercase one, shows it.
        if (status == "Completed" || status == "Ongoing"){
            holder.binding.deleteEventImageView.visibility = View.GONE
        } else {
            holder.binding.deleteEventImageView.visibility = View.VISIBLE
        }


        with(holder.binding){

            // Completed is green and Ongoing orange, and every other status falls back to the
            // square green background.
            if (status == "Completed"){
                parentCard.setBackgroundResource(R.drawable.background_green)
            }else if (status == "Ongoing"){
                parentCard.setBackgroundResource(R.drawable.background_orange)
            }else{
                parentCard.setBackgroundResource(R.drawable.square_background_green)
            }
            eventTitleTextView.text = eventTitle
            eventTypeTextView.text = eventType
            venueTextView.text = "Venue: $venue"
            startDateTextView.text = "Start Date: $startDate"
            endDateTextView.text = "End Date: $endDate"
            statusTextView.text = "Status: $status"

            // position is captured at bind time, so the listener receives the index this row had
            // when it was last bound.
            infoImageView.setOnClickListener {
                listener.onItemClick("information_event", position)
            }
            deleteEventImageView.setOnClickListener{
                listener.onItemClick("delete_event", position)
            }
            downloadFileImageView.apply {
               // A whitespace-only URL passes isNotEmpty and shows the icon, but the isBlank check
               // below then logs and returns on tap.
               isVisible = pdfUrl.isNotEmpty()
                setOnClickListener {
                    if (pdfUrl.isBlank()) {
                        Log.e("DOWNLOAD", "PDF URL is empty")
                        return@setOnClickListener
                    }

                    val context = holder.itemView.context

                    // The millisecond timestamp keeps the names from repeated taps apart:
                    // training_order_report_, then the millisecond count, then .pdf.
                    val fileName = "training_order_report_${System.currentTimeMillis()}.pdf"

                    // The notification stays visible while the file downloads and after it
                    // completes, and the download may run on metered or roaming networks.
                    val request = DownloadManager.Request(Uri.parse(pdfUrl))
                        .setTitle(fileName)
                        .setDescription("Downloading PDF...")
                        .setNotificationVisibility(
                            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                        )
                        .setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            fileName
                        )
                        .setAllowedOverMetered(true)
                        .setAllowedOverRoaming(true)

                    val downloadManager =
                        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

                    // enqueue hands the job to the system service and returns an id that is not
                    // kept, so the toast reports only that the download was queued.
                    downloadManager.enqueue(request)

                    Toast.makeText(
                        context,
                        "Training order letter download started",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        }
    }

    /**
     * The new array is used as given, not copied, so later changes to it show up on the next bind.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateList(jsonArray: JSONArray) {
        this.eventJsonArray = jsonArray
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = eventJsonArray.length()
}
