package com.example.trainingapp.ui.activities

import android.content.Context
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.trainingapp.util.ProgressHelper
import com.example.trainingapp.util.UiState
import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONObject

/**
 * The paging that EventListActivity and ReportActivity share: page 1 replaces the rows, later
 * pages are appended in arrival order, and scrolling near the end asks for the next page.
 */
class TrainingPager(private val fetch: (page: Int) -> Unit) {

    var rows = JSONArray()
        private set
    private var currentPage = 1
    private var lastPage = 1
    private var isLoading = false

    fun load(page: Int = 1) {
        isLoading = true
        fetch(page)
    }

    fun attach(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Loads the next page once the last visible row is within two rows of the end.
                val isNearEnd = layoutManager.childCount + layoutManager.findFirstVisibleItemPosition() >=
                        layoutManager.itemCount - 2
                if (dy > 0 && !isLoading && isNearEnd && currentPage < lastPage) load(currentPage + 1)
            }
        })
    }

    /** Handles one state of a page request; show gets the whole list once a page arrived. */
    fun onResult(context: Context, result: UiState<JsonObject>, show: (JSONArray) -> Unit) {
        when (result) {
            is UiState.Loading -> ProgressHelper.showProgressDialog(context)

            is UiState.Success -> {
                ProgressHelper.disableProgressDialog(context)
                val apiData = JSONObject(result.data.toString()).optJSONObject("data")
                apiData?.optJSONObject("pagination")?.let {
                    currentPage = it.optInt("current_page")
                    lastPage = it.optInt("last_page")
                }
                val newListArray = apiData?.optJSONArray("training_list") ?: JSONArray()
                if (currentPage == 1) {
                    rows = newListArray
                } else {
                    for (i in 0 until newListArray.length()) rows.put(newListArray.getJSONObject(i))
                }
                show(rows)
                isLoading = false
            }

            is UiState.Error -> {
                ProgressHelper.disableProgressDialog()
                isLoading = false
                Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
