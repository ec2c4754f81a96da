/*
 * Shows each event of a JSON array as a card in a RecyclerView and lets the user pick one day of
 * that event before uploading images or marking attendance. onBindViewHolder reads the event
 * fields, colours the card by status and wires two buttons, and each button opens
 * showDateSelectionDialog. The picked Date goes either to the OnImageUploadClickListener with the
 * row position, or, after checks against today, into an Intent for MarkAttendanceActivity. The
 * date helpers convert between the event's yyyy-MM-dd strings, the dd-MM-yyyy strings shown in the
 * picker, and Date values.
 */
package com.example.trainingapp.data.adpater

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.trainingapp.R
import com.example.trainingapp.data.service.OnImageUploadClickListener
import com.example.trainingapp.databinding.ItemViewAttendanceListBinding
import com.example.trainingapp.ui.activities.MarkAttendanceActivity
import org.json.JSONArray
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Every bind reads the array by index, and its length is the item count, so replacing it goes
 * through updateList to keep the shown rows in step.
 */
class AttendanceAdapter(
    private var eventJsonArray: JSONArray,
    private var onImageUploadClickListener: OnImageUploadClickListener
) : RecyclerView.Adapter<AttendanceAdapter.DummyViewHolder>() {

    class DummyViewHolder(val binding: ItemViewAttendanceListBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DummyViewHolder {
        val binding = ItemViewAttendanceListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DummyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DummyViewHolder, position: Int) {

        // getJSONObject throws if the entry at this position is not an object. The opt calls below
        // fall back to their defaults for missing fields, so a missing ready_for_attendance counts
        // as false and hides both action buttons.
        val jsonObject = eventJsonArray.getJSONObject(position)

        val eventId = jsonObject.optInt("id", 0)
        val eventTitle = jsonObject.optString("title", "Untitled Event")
        val eventType = jsonObject.optString("event_name", "")
        val startDate = jsonObject.optString("event_start_date", "")
        val endDate = jsonObject.optString("event_end_date", "")
        val venue = jsonObject.optString("venue", "")
        val status = jsonObject.optString("status", "")
        val readyForAttendance = jsonObject.optBoolean("ready_for_attendance")

        val binding = holder.binding
        val context = holder.itemView.context

        binding.eventTitleTextView.text = eventTitle
        binding.eventTypeTextView.text = eventType
        binding.venueTextView.text = "Venue: $venue"
        binding.startDateTextView.text = "Start Date: $startDate"
        binding.endDateTextView.text = "End Date: $endDate"
        binding.statusTextView.text = "Status: $status"

        // Only a Completed status shows the coloured upload icon. Ongoing and any other value,
        // including a missing status, get the black-and-white icon and differ only in the card
        // background.
        when (status) {
            "Completed" -> {
                binding.parentCard.setBackgroundResource(R.drawable.background_green)
                uploadButtonStatus(context, true, binding.uploadImageView)
            }

            "Ongoing" -> {
                binding.parentCard.setBackgroundResource(R.drawable.background_orange)
                uploadButtonStatus(context, false, binding.uploadImageView)
            }

            else -> {
                binding.parentCard.setBackgroundResource(R.drawable.square_background_green)
                uploadButtonStatus(context, false, binding.uploadImageView)
            }
        }

        // The two action buttons are shown or hidden together, driven only by ready_for_attendance
        // and not by status.
        binding.infoImageView.visibility = View.GONE
        binding.markAttendanceEventImageView.visibility =
            if (readyForAttendance) View.VISIBLE else View.GONE
        binding.uploadImageView.visibility =
            if (readyForAttendance) View.VISIBLE else View.GONE

        // Upload hands the picked Date and the bound position to the listener. The listener is
        // attached whatever icon uploadButtonStatus chose, and nothing happens if either event
        // date fails to parse, because the dialog is then not shown.
        binding.uploadImageView.setOnClickListener {
            showDateSelectionDialog(context, startDate, endDate) { selectedDate ->
                onImageUploadClickListener.onItemClick(selectedDate, position)
            }
        }
        binding.markAttendanceEventImageView.setOnClickListener {
            showDateSelectionDialog(context, startDate, endDate) { selectedDate ->
                val today = getDateOnly(Date())
                val selected = getDateOnly(selectedDate)
                val now = Calendar.getInstance().time // full current time

                // This is today's date at 23:59:00.000. isLate only uses it when the selected day
                // is today.
                val endOfSelectedDay = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 23)
                    set(Calendar.MINUTE, 59)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.time

                // True only when the picked day is the event's first day, because the stored start
                // string is compared with the picked date rendered in the same yyyy-MM-dd form.
                val showParticipants = startDate == formatDateForCompare(selectedDate)
                Log.d("TRAINING_APP_TAG", "onBindViewHolder: $showParticipants")
                // True for any earlier day of the event and false for today, so the marking screen
                // can tell a back-dated entry from a same-day one.
                val showButtonsForPreviousDay = selected.before(today)
                // Example: picking today at 23:59:30 makes isLate true, while picking today at any
                // earlier minute, or any past day, leaves it false.
                val isLate = (selected == today) && now.after(endOfSelectedDay)

                // Order matters: a future day is rejected first, then a late same-day pick, and
                // everything else opens the marking screen.
                if (selected.after(today)) {
                    // 1. Future date
                    showFutureDateError(context)
                } else if (isLate) {
                    // 2. Late: past 23:59 on the same day
                    showLateError(context)
                } else {
                    // 3. Valid (today or an earlier date)
                    val intent = Intent(context, MarkAttendanceActivity::class.java).apply {
                        putExtra("eventId", eventId)
                        // The date travels in dd-MM-yyyy form, not in the event's yyyy-MM-dd form.
                        putExtra("selectedDate", formatDate(selectedDate))
                        putExtra("showParticipants", showParticipants)
                        putExtra("showButtonsForPreviousDay", showButtonsForPreviousDay)
                    }
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Only swaps the drawable between the coloured and the black-and-white upload icon. It does
     * not change whether the view reacts to clicks.
     */
    fun uploadButtonStatus(context: Context, enabled: Boolean = false, button: ImageView) {
        val drawable = if (enabled) {
            ContextCompat.getDrawable(context, R.drawable.image_upload)
        } else {
            ContextCompat.getDrawable(context, R.drawable.image_upload_bnw)
        }
        button.setImageDrawable(drawable)
    }

    private fun isSameDay(date1: Date, date2: Date): Boolean {
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        return sdf.format(date1) == sdf.format(date2)
    }

    /**
     * Returns a new Date at 00:00:00.000 of the same day in the device's default time zone,
     * leaving the argument unchanged.
     */
    private fun getDateOnly(date: Date): Date {
        val cal = Calendar.getInstance()
        cal.time = date
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.time
    }

    private fun showLateError(context: Context) {
        AlertDialog.Builder(context)
            .setTitle("You're Late")
            .setMessage("The training time has already expired for today.")
            .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Any parse failure yields null, and showDateSelectionDialog then shows nothing.
     */
    private fun parseDate(dateStr: String, format: String = "yyyy-MM-dd"): Date? {
        return try {
            SimpleDateFormat(format, Locale.ENGLISH).parse(dateStr)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * dd-MM-yyyy is the form listed in the picker and sent to MarkAttendanceActivity.
     */
    private fun formatDate(date: Date, format: String = "dd-MM-yyyy"): String {
        return SimpleDateFormat(format, Locale.ENGLISH).format(date)
    }

    /**
     * yyyy-MM-dd matches the event's stored start date, so the two strings can be compared
     * directly.
     */
    private fun formatDateForCompare(date: Date, format: String = "yyyy-MM-dd"): String {
        return SimpleDateFormat(format, Locale.ENGLISH).format(date)
    }

    /**
     * Walks one day at a time from start and stops once the day passes end, so both ends are
     * included. A three-day event yields three dd-MM-yyyy strings in order, and an end before the
     * start yields an empty list.
     */
    private fun generateDateRange(start: Date, end: Date): List<String> {
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        calendar.time = start
        val dates = mutableListOf<String>()
        while (!calendar.time.after(end)) {
            dates.add(sdf.format(calendar.time))
            calendar.add(Calendar.DATE, 1)
        }
        return dates
    }

    /**
     * The picked entry is parsed back from dd-MM-yyyy into a Date before onDateSelected runs, and
     * the dialog closes on a pick. Cancel only closes it, so the callback never runs.
     */
    private fun showDateSelectionDialog(
        context: Context,
        startDateStr: String,
        endDateStr: String,
        onDateSelected: (Date) -> Unit
    ) {
        val startDate = parseDate(startDateStr)
        val endDate = parseDate(endDateStr)

        if (startDate == null || endDate == null) return

        val dateList = generateDateRange(startDate, endDate)

        val adapter =
            ArrayAdapter(context, android.R.layout.simple_list_item_1, dateList)

        AlertDialog.Builder(context)
            .setTitle("Select Date")
            .setAdapter(adapter) { dialog, position ->
                val selectedDate =
                    SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
                        .parse(dateList[position])
                selectedDate?.let { onDateSelected(it) }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun showFutureDateError(context: Context) {
        Toast.makeText(
            context,
            "Your selected date is in the future. You can only mark attendance on the designated day.",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Replaces the array wholesale and redraws all rows instead of reporting single changes.
     */
    fun updateList(jsonArray: JSONArray) {
        eventJsonArray = jsonArray
        notifyDataSetChanged()
    }

    /**
     * Return the size of your dataset (invoked by the layout manager)
     */
    override fun getItemCount() = eventJsonArray.length()
}
