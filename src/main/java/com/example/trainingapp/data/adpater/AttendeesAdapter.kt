/*
 * Lists participants from a JSON array with a name, a post and an optional checkbox, supports
 * search by name, and collects each participant's selected state into an attendance array. Both
 * lists hold the same JSONObject instances: originalList keeps every participant and filteredList
 * holds what is shown, so a tick written to a shown row is also seen through originalList.
 * Selection lives in each object's is_selected field, which selectAll, hasAnyPresent,
 * getAttendanceStatus and the checkbox listener read or write. onSelectionChanged reports whether
 * every participant is selected, not just the shown ones.
 */
package com.example.trainingapp.data.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.trainingapp.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * With checkBoxVisible false no checkbox is shown, so selection can then change only through
 * selectAll.
 */
class AttendeesAdapter(
    participants: JSONArray,
    private val checkBoxVisible: Boolean = true
) :
    RecyclerView.Adapter<AttendeesAdapter.ParticipantViewHolder>(), Filterable {

    private val originalList = mutableListOf<JSONObject>()
    private val filteredList = mutableListOf<JSONObject>()
    var onSelectionChanged: ((Boolean) -> Unit)? = null
    /** The search last applied; appendData runs it again over the rows it adds. */
    private var query: CharSequence? = null

    init {
        loadData(participants)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_participant, parent, false)

        return ParticipantViewHolder(view)
    }

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        val participant = filteredList[position]
        holder.name.text = participant.optString("name")
        holder.role.text = participant.optString("post")

        if (!checkBoxVisible) {
            holder.checkBox.visibility = View.GONE
            // Don't set listener or value if hidden
            return
        }

        // Avoid multiple calls triggering due to recycled views
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = participant.optBoolean("is_selected", false)
        // The tick is written into the shared JSONObject, and then the all-selected check runs
        // over originalList. Rows hidden by a search count too, so one unticked hidden row keeps
        // the reported value false.
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            participant.put("is_selected", isChecked)
            val allSelected = originalList.all { it.optBoolean("is_selected", false) }
            onSelectionChanged?.invoke(allSelected)
        }
    }


    override fun getItemCount(): Int {
        return filteredList.size
    }

    inner class ParticipantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.participantNameTextView)
        val role: TextView = itemView.findViewById(R.id.participantRoleTextView)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
    }

    /**
     * Marks every participant, including those filtered out, and reports isChecked directly
     * instead of re-checking the list.
     */
    fun selectAll(isChecked: Boolean) {
        originalList.forEach {
            it.put("is_selected", isChecked)
        }
        notifyDataSetChanged()
        onSelectionChanged?.invoke(isChecked)
    }

    fun hasAnyPresent(): Boolean {
        return originalList.any { it.optBoolean("is_selected", false) }
    }

    /**
     * Builds one entry per participant in originalList order, ignoring any active search, with
     * attendance_status 1 for selected and 0 otherwise. participant_id is copied as a string.
     */
    fun getAttendanceStatus(): JSONArray {
        val array = JSONArray()
        for (participant in originalList) {
            array.put(
                JSONObject().apply {
                    put("participant_id", participant.optString("id"))
                    put(
                        "attendance_status",
                        if (participant.optBoolean("is_selected", false)) 1 else 0
                    )
                }
            )
        }
        return array
    }


    /**
     * clearData already reports the removal, and notifyDataSetChanged then redraws with the new
     * rows. The stored query is not applied here, so all new rows are shown until the next search.
     */
    fun updateData(newArray: JSONArray) {
        clearData() // clear and notify
        loadData(newArray)
        notifyDataSetChanged()
    }

    fun appendData(newArray: JSONArray) {
        // New items go into both lists and are reported after the rows shown. An active search
        // then runs again, so only its matches stay.
        val startPos = filteredList.size
        for (i in 0 until newArray.length()) {
            val item = newArray.getJSONObject(i)
            originalList.add(item)
            filteredList.add(item)
        }
        notifyItemRangeInserted(startPos, newArray.length())
        // Filter.filter runs performFiltering off the main thread and publishResults later, so the
        // inserted rows show briefly before the search narrows the list.
        if (!query.isNullOrBlank()) filter.filter(query)
    }

    fun clearData() {
        // The count is read before clearing, so the removal notice covers every row that was
        // shown.
        val size = filteredList.size
        originalList.clear()
        filteredList.clear()
        notifyItemRangeRemoved(0, size)
    }

    private fun loadData(array: JSONArray) {
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            originalList.add(item)
            filteredList.add(item)
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Example: a search of "  ANN " becomes "ann" and matches any name containing
                // "Anne". A null or blank search returns originalList itself, meaning everyone.
                val filterPattern = constraint?.toString()?.trim()?.lowercase() ?: ""
                val results = if (filterPattern.isEmpty()) {
                    originalList
                } else {
                    originalList.filter {
                        it.optString("name").lowercase().contains(filterPattern)
                    }
                }
                return FilterResults().apply { values = results }
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The constraint is saved so appendData can run the same search again. Results are
                // copied into filteredList, so clearing it never empties originalList, even when
                // the search returned originalList itself.
                query = constraint
                filteredList.clear()
                filteredList.addAll(results?.values as List<JSONObject>)
                notifyDataSetChanged()
            }
        }
    }
}
