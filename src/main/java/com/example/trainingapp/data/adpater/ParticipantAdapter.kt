/*
 * Shows a searchable, selectable list of participant JSON records in a RecyclerView. The
 * constructor loads the array through setData into originalList, which holds every row, and
 * filteredList, which holds the rows shown; getItemCount and binding read only filteredList.
 * Checkbox ticks are kept in selectedUsernames keyed by "username", so selection survives
 * filtering and view recycling, and each toggle reports to onSelectionChanged whether every loaded
 * row is ticked. The filter matches name, username or post ignoring case and stores its query so
 * addMoreData can apply it again after appending a page; setData resets the selection, addMoreData
 * keeps it.
 */
package com.example.trainingapp.data.adpater

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.trainingapp.R

import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

class ParticipantAdapter(participantsJson: JSONArray, private val checkBoxVisible: Boolean = true) : RecyclerView.Adapter<ParticipantAdapter.ParticipantViewHolder>(), Filterable {

    /**
     * Every loaded row in arrival order; filtering reads this list and never changes it.
     */
    private val originalList = mutableListOf<JSONObject>()
    /**
     * Rows currently shown; the position given to onBindViewHolder indexes this list.
     */
    private val filteredList = mutableListOf<JSONObject>()
    /**
     * Selection is keyed by username rather than position, so it stays right when the filter hides
     * or moves rows.
     */
    private val selectedUsernames = mutableSetOf<String>()
    /**
     * Called after each checkbox toggle with true only when the selection size equals
     * originalList.size, e.g. 5 of 5 rows ticked gives true and 4 of 5 gives false.
     */
    internal var onSelectionChanged: ((Boolean) -> Unit)? = null
    /** The search last applied; addMoreData runs it again over the rows it adds. */
    private var query: CharSequence? = null

    init {
        // Fills both lists before the RecyclerView first asks for the item count.
        setData(participantsJson)
    }

    inner class ParticipantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val participantName: TextView = itemView.findViewById(R.id.participantNameTextView)
        val participantRoleTextView: TextView = itemView.findViewById(R.id.participantRoleTextView)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_participant, parent, false)
        return ParticipantViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        val participant = filteredList[position]
        Log.d("TAGGER", "onBindViewHolder: $participant")

        val fullName = "${participant.optString("first_name")} ${participant.optString("last_name")}"
        holder.participantName.text = fullName.trim()

        // With checkboxes turned off the row shows only the name, and the return skips all
        // selection wiring.
        if (!checkBoxVisible) {
            holder.checkBox.visibility = View.GONE
            return
        }

        val username = participant.optString("username")
        val post = participant.optString("post")

        holder.participantRoleTextView.text = post

        // Reset listener to avoid triggering during rebind
        holder.checkBox.setOnCheckedChangeListener(null)
        // The checked state comes from the set, so a recycled holder shows the tick of its new
        // row.
        holder.checkBox.isChecked = selectedUsernames.contains(username)

        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) selectedUsernames.add(username) else selectedUsernames.remove(username)
            // Compares against all loaded rows, not the shown ones, so ticking all 3 visible
            // matches of a 10-row list reports false.
            onSelectionChanged?.invoke(selectedUsernames.size == originalList.size)
        }
    }

    override fun getItemCount(): Int = filteredList.size

    /**
     * Replaces every row, shows all of them whatever search ran before, and clears the selection.
     */
    fun setData(newData: JSONArray) {
        originalList.clear()
        filteredList.clear()
        for (i in 0 until newData.length()) {
            originalList.add(newData.getJSONObject(i))
        }
        filteredList.addAll(originalList)
        selectedUsernames.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends to both lists and keeps the current selection. An active search runs again, so only
     * its matches stay shown.
     */
    fun addMoreData(newData: JSONArray) {
        // New rows are announced right after the shown ones, e.g. 4 shown plus 3 new inserts
        // positions 4 to 6.
        val startPosition = filteredList.size
        for (i in 0 until newData.length()) {
            val obj = newData.getJSONObject(i)
            originalList.add(obj)
            filteredList.add(obj)
        }
        notifyItemRangeInserted(startPosition, newData.length())
        // The filter runs asynchronously; publishResults then rebuilds filteredList from the full
        // originalList, which drops appended rows that do not match.
        if (!query.isNullOrBlank()) filter.filter(query)
    }


    /**
     * Ticks every loaded row, including rows hidden by the filter, or clears them all; the full
     * rebind redraws each checkbox from the set.
     */
    fun selectAll(isChecked: Boolean) {
        selectedUsernames.clear()
        if (isChecked) {
            selectedUsernames.addAll(originalList.map { it.optString("username") })
        }
        notifyDataSetChanged()
    }

    /**
     * Copies the set into a new JSONArray in the set's insertion order.
     */
    fun getSelectedUsernames(): JSONArray {
        val selectedArray = JSONArray()
        selectedUsernames.forEach { selectedArray.put(it) }
        return selectedArray
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null or blank constraint becomes empty, which returns every row.
                val query = constraint?.toString()?.trim()?.lowercase(Locale.ROOT) ?: ""
                val results = if (query.isEmpty()) {
                    originalList
                } else {
                    // A row matches when any of four fields contains the query ignoring case, e.g.
                    // "ann" matches a first_name of "Joanna".
                    originalList.filter { item->
                        listOf(
                            item.optString("first_name"),
                            item.optString("last_name"),
                            item.optString("username"),
                            item.optString("post")
                        ).any { it.contains(query, ignoreCase = true) }
                    }
                }
                return FilterResults().apply { values = results }
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Keeps the raw constraint so addMoreData can run the same search again.
                query = constraint
                filteredList.clear()
                // performFiltering returns either originalList or a filtered copy, both
                // List<JSONObject>, hence the unchecked cast.
                filteredList.addAll(results?.values as List<JSONObject>)
                notifyDataSetChanged()
            }
        }
    }
}
