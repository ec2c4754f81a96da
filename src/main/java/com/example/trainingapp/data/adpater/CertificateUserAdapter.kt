/*
 * Shows participants from a JSON array in a searchable list where each row offers either a
 * selection checkbox or, once a certificate status is set, a PDF icon that opens the certificate.
 * originalList holds every row, filteredList holds the rows on screen, and the search filter
 * rebuilds filteredList from originalList. Selection is a set of participant_id strings, so it
 * survives filtering and view recycling; setData clears it, while addMoreData keeps it.
 * getSelectedParticipantIds hands the set out as a JSON array.
 */
package com.example.trainingapp.data.adpater

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.example.trainingapp.R
import com.example.trainingapp.ui.activities.CertificateViewActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CertificateUserAdapter(
    participantsJson: JSONArray,
    private val checkBoxVisible : Boolean = true
) : RecyclerView.Adapter<CertificateUserAdapter.CertificateUserViewHolder>(), Filterable {

    private val originalList = mutableListOf<JSONObject>()
    /**
     * RecyclerView positions index into this list, not originalList, so getItemCount and binding
     * see only the rows the search lets through.
     */
    private val filteredList = mutableListOf<JSONObject>()
    private val selectedParticipantIds = mutableSetOf<String >()

    internal var onSelectionChanged: ((Boolean) -> Unit)? = null
    /** The search last applied; addMoreData runs it again over the rows it adds. */
    private var query: CharSequence? = null

    init {
        setData(participantsJson)
    }

    inner class CertificateUserViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val participantName: TextView = itemView.findViewById(R.id.participantNameTextView)
        val participantRoleTextView: TextView = itemView.findViewById(R.id.participantRoleTextView)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
        val pdfImageView: ImageView = itemView.findViewById(R.id.pdfImageView)
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertificateUserViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_participant, parent, false)
        return CertificateUserViewHolder(view)
    }

    override fun onBindViewHolder(holder: CertificateUserViewHolder, position: Int) {
        val context = holder.itemView.context
        val item = filteredList[position]

        val name = item.optString("participant_name", "")
        // A missing or blank post shows as Unknown Participant.
        val role = item.optString("post", "").ifBlank { "Unknown Participant" }
        // optInt yields 0 for a missing status, so such a row shows the checkbox.
        val certificateStatus = item.optInt("certificate_status")
        val certificateUrl = item.optString("certificate_url")

        // Status 0 shows the checkbox, any other status shows the PDF icon
        holder.checkBox.isVisible = certificateStatus == 0
        holder.pdfImageView.isVisible = certificateStatus != 0

        holder.participantName.text = name
        holder.participantRoleTextView.text = role

        holder.pdfImageView.setOnClickListener{
            val intent = Intent(context, CertificateViewActivity::class.java)
            intent.putExtra("certificate_url", certificateUrl)
            context.startActivity(intent)
        }

        // Without checkboxes the bind stops here, so the checkbox listener below is not attached
        // to this row.
        if (!checkBoxVisible){
            holder.checkBox.isVisible = false
            return
        }

        val participantId = item.optString("participant_id")
        // The listener from an earlier bind of this recycled view is removed first; otherwise
        // setting isChecked below would fire it and add or remove that earlier row's id.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = selectedParticipantIds.contains(participantId)

        // Checking the third of three rows with two already selected gives a set size of 3 against
        // 3 rows, so the callback gets true, and unchecking any row then gives false. selectAll
        // does not call the callback.
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) selectedParticipantIds.add(participantId)
            else selectedParticipantIds.remove(participantId)

            // Report whether all participants are selected
            onSelectionChanged?.invoke(selectedParticipantIds.size == originalList.size)
        }

    }

    /**
     * Replaces all rows and is also called from init for the constructor array; the selection is
     * emptied, so getSelectedParticipantIds returns an empty array until rows are checked again.
     */
    fun setData(newData: JSONArray) {
        originalList.clear()
        filteredList.clear()

        for (i in 0 until newData.length()) {
            originalList.add(newData.getJSONObject(i))
        }
        filteredList.addAll(originalList)

        selectedParticipantIds.clear()
        notifyDataSetChanged()

    }

    /**
     * Appends to both lists and leaves the selection as it is. With 20 shown and 5 new, positions
     * 20 to 24 are reported as inserted; an active search then runs again over all rows.
     */
    @Throws(JSONException::class)
    fun addMoreData(newData: JSONArray) {
        val startIndex = filteredList.size
        for (i in 0 until newData.length()) {
            val user = newData.getJSONObject(i)
            originalList.add(user)
            filteredList.add(user)
        }
        notifyItemRangeInserted(startIndex, newData.length())
        // filter works asynchronously, so the list first shows every row and is then replaced by
        // the filtered rows when publishResults runs.
        if (!query.isNullOrBlank()) filter.filter(query)
    }

    /**
     * The set is built from originalList, so rows hidden by the search are selected too, and the
     * full rebind updates every visible checkbox.
     */
    fun selectAll(isChecked: Boolean) {
        selectedParticipantIds.clear()
        if (isChecked) {
            for (item in originalList) {
                selectedParticipantIds.add(item.optString("participant_id"))
            }
        }
        notifyDataSetChanged()
    }

    /**
     * mutableSetOf keeps insertion order, so ids come out in the order they were checked or added
     * by selectAll.
     */
    fun getSelectedParticipantIds(): JSONArray {
        val array = JSONArray()
        for (id in selectedParticipantIds) {
            array.put(id)
        }
        return array
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on a worker thread. The query is trimmed and lowercased, so " Ann " matches a
             * participant_name of Joanna, and an empty query returns originalList itself.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val query = constraint?.toString()?.trim()?.lowercase() ?: ""
                val filtered = if (query.isEmpty()) {
                    originalList
                } else {
                    originalList.filter {
                        it.optString("participant_name").lowercase().contains(query)
                    }
                }

                return FilterResults().apply { values = filtered }
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The untrimmed constraint is kept for addMoreData. Clearing and then copying
                // means filteredList is filled element by element, even when the empty query
                // returned originalList.
                query = constraint
                filteredList.clear()
                filteredList.addAll(results?.values as List<JSONObject>)
                notifyDataSetChanged()
            }
        }
    }
}
