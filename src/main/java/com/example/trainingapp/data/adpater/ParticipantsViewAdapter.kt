/*
 * Shows participants' names and mobile numbers in a RecyclerView, with a dial button on each row
 * and a search by name. Rows live in originalList, holding all of them, and filteredList, holding
 * those shown; loadData fills both, updateData replaces them and appendData adds a page.
 * publishResults stores the last search so appendData can apply it again over new rows. Tapping
 * the call icon opens the phone dialer with that row's number filled in.
 */
package com.example.trainingapp.data.adpater

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.trainingapp.R

import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

class ParticipantsViewAdapter(participants: JSONArray, private val checkBoxVisible: Boolean = true) : RecyclerView.Adapter<ParticipantsViewAdapter.ParticipantViewHolder>(), Filterable {

    private val originalList = mutableListOf<JSONObject>()
    private val filteredList = mutableListOf<JSONObject>()
    /**
     * Holds the array indices, from loadData, of rows whose "is_selected" is true; updateData
     * clears it first.
     */
    private val selectedPositions = mutableSetOf<Int>() // Track selected items
    var onSelectionChanged: ((Boolean) -> Unit)? = null
    /** The search last applied; appendData runs it again over the rows it adds. */
    private var query: CharSequence? = null

    init {
        // Calls loadData without notifying, because no views have been bound yet.
        loadData(participants)
    }

    class ParticipantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val participantName: TextView = itemView.findViewById(R.id.participantNameTextView)
        val participantMobile: TextView = itemView.findViewById(R.id.participantMobileTextView)
        val callMobile: ImageView = itemView.findViewById(R.id.callImageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_participant_view, parent, false)
        return ParticipantViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        val participant = filteredList[position]

        holder.participantName.text = participant.optString("name")
        holder.participantMobile.text = participant.optString("mobile")
        // The listener is set on every bind so a recycled holder dials the number of the row it
        // now shows.
        holder.callMobile.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call.
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:${participant.optString("mobile")}")
            }
            holder.callMobile.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = filteredList.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newArray: JSONArray) {
        // Both lists and the selection are cleared first because loadData only appends.
        originalList.clear()
        filteredList.clear()
        selectedPositions.clear()
        loadData(newArray)
        notifyDataSetChanged()
    }

    fun appendData(newArray: JSONArray) {
        // New rows are announced right after the shown ones, e.g. 6 shown plus 2 new inserts
        // positions 6 and 7.
        val startPosition = filteredList.size
        for (i in 0 until newArray.length()) {
            val obj = newArray.getJSONObject(i)
            originalList.add(obj)
            filteredList.add(obj)
        }
        notifyItemRangeInserted(startPosition, newArray.length())
        // Runs the stored search again, so appended rows that do not match are dropped from view.
        if (!query.isNullOrBlank()) filter.filter(query)
    }

    private fun loadData(array: JSONArray) {
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            originalList.add(item)
            filteredList.add(item)
            if (item.optBoolean("is_selected")) {
                // The index is the position within this array, so the third item adds 2.
                selectedPositions.add(i)
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val query = constraint?.toString()?.trim()?.lowercase(Locale.ROOT) ?: ""
                val results = if (query.isEmpty()) {
                    originalList
                } else {
                    // Only the name is searched; both sides are lowercased with Locale.ROOT, so
                    // "SMI" finds "Smith".
                    originalList.filter { item->
                        val name = item.optString("name").lowercase(Locale.ROOT)
                        name.contains(query)
                    }
                }
                return FilterResults().apply { values = results }
            }

            @Suppress("UNCHECKED_CAST")
            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Keeps the raw constraint so appendData can run the same search again.
                query = constraint
                filteredList.clear()
                filteredList.addAll(results?.values as List<JSONObject>)
                notifyDataSetChanged()
            }
        }
    }
}
