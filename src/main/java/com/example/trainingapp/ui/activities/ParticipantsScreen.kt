/*
 * Shows an event's participants, loaded page by page through EventListViewModel, and lets the user
 * search them, select them and add extra "other" users before submitting a training-creation
 * request. onCreate builds the participant list, registers the observers and then calls
 * setUpViews, which requests page 1. Each non-empty page response requests the next page. An empty
 * page or an error sets isLastPage and stops the paging. The page counter, the paging flags and
 * otherUserList are shared between the fetch, the observer, the dialogs and createTraining, and
 * otherUserList is the one list behind every OtherUserAdapter built here.
 */
package com.example.trainingapp.ui.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.trainingapp.data.adpater.OtherUserAdapter
import com.example.trainingapp.data.adpater.ParticipantAdapter
import com.example.trainingapp.data.model.OtherUser
import com.example.trainingapp.databinding.ActivityParticipantsScreenBinding
import com.example.trainingapp.databinding.AddOtherUserDialogBinding
import com.example.trainingapp.databinding.ShowOtherSelectedUserDialogBinding
import com.example.trainingapp.ui.viewmodels.EventListViewModel
import com.example.trainingapp.util.AppHelper
import com.example.trainingapp.util.PreferenceManager
import org.json.JSONArray
import org.json.JSONObject

class ParticipantsScreen : AppCompatActivity() {

    private lateinit var binding: ActivityParticipantsScreenBinding
    private lateinit var participantAdapter: ParticipantAdapter
    private lateinit var adapter: OtherUserAdapter
    private val eventViewModel: EventListViewModel by viewModels()
    /**
     * The first page to fetch. In the response observer, page 1 replaces the adapter's rows and
     * every later page is appended to them.
     */
    private var pageNumber: Int = 1
    private var isLoading: Boolean = false
    /**
     * Becomes true when a page comes back empty or the view model reports an error. Until then,
     * search input only shows a toast.
     */
    private var isLastPage: Boolean = false
    /**
     * Entries are added only by validateData. This list backs each OtherUserAdapter, feeds the
     * selected-user count and is sent as other_participants in createTraining.
     */
    private val otherUserList = ArrayList<OtherUser>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParticipantsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = "Participants"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // participantAdapter must exist before a response can reach it, and the observers are
        // registered before setUpViews issues the first fetch.
        setupRecyclerView()
        observeResponse()
        setUpViews()
    }

    private fun setupRecyclerView() {
        // Pass empty JSONArray initially
        participantAdapter = ParticipantAdapter(
            JSONArray()
        )
        binding.participantsRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@ParticipantsScreen)
            setHasFixedSize(false)
            adapter = participantAdapter
        }
    }

    private fun setUpViews() {
        // Built here so that validateData's notifyDataSetChanged has an adapter even if the
        // selected-users dialog has never been opened.
        adapter = OtherUserAdapter(otherUserList){
            updateSelectedUserCount()
        }
        binding.otherParticipantsLayout.visibility = View.VISIBLE
        // The grampanchayat array is read from the stored user_data JSON under data. If the key is
        // absent, optJSONArray gives null, and org.json's put with null drops the key from the
        // request.
        val userDataJson = JSONObject(PreferenceManager(this).getString("user_data",""))
        val data = userDataJson.optJSONObject("data")
        val grampanchayatArray = data.optJSONArray("grampanchayat")
        fetchParticipants(pageNumber, grampanchayatArray)

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Search filters only once isLastPage is true, when paging has ended with the
                // empty page or a failed one, so it runs over every page loaded.
                if (isLastPage) {
                    participantAdapter.filter.filter(s)
                } else {
                    Toast.makeText(
                        this@ParticipantsScreen,
                        "List is still loading please wait",
                        Toast.LENGTH_SHORT
                    ).show()
                } }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.checkBoxSelectAll.setOnCheckedChangeListener { _, isChecked ->
            participantAdapter.selectAll(isChecked)
        }

        binding.createTrainingButton.setOnClickListener {
            createTraining()
        }

        // Every tap inflates a new dialog, and setUpRecyclerView replaces the adapter field with a
        // fresh adapter over the same otherUserList.
        binding.showUserTextView.setOnClickListener {
            val otherUserDialogBinding = ShowOtherSelectedUserDialogBinding.inflate(layoutInflater)
            val createDialog = AlertDialog.Builder(this).setView(otherUserDialogBinding.root).create()
            setUpRecyclerView(otherUserDialogBinding)
            createDialog.show()
        }

        showAndAddUser()
    }

    fun setUpRecyclerView(binding:ShowOtherSelectedUserDialogBinding) {
        // Reassigning the field means later notifyDataSetChanged calls in validateData go to the
        // adapter of the most recently opened dialog.
        adapter = OtherUserAdapter(otherUserList) {
            updateSelectedUserCount()
        }
        binding.otherParticipantRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.otherParticipantRecyclerView.adapter = adapter
    }

    /**
     * The request starts from the participantRequestJson intent extra, or an empty object if it is
     * missing. Its page, grampanchayat and username keys are overwritten on every call.
     */
    private fun fetchParticipants(pageNumber: Int, grampanchayatArray: JSONArray?) {
        isLoading = true
        val getUserDataJson = AppHelper.getUserDataJson(this)
        val userName = getUserDataJson?.optString("username") ?: ""
        val requestJson = JSONObject(intent.getStringExtra("participantRequestJson") ?: "{}")
        requestJson.apply {
            put("page", pageNumber)
            put("grampanchayat", grampanchayatArray)
            put("username", userName)
        }
        // The result does not come back from this call. It arrives through
        // getParticipantsListResponse, or through error, both observed in observeResponse.
        eventViewModel.fetchParticipantsList(this, requestJson)
    }

    private fun observeResponse() {
        eventViewModel.getParticipantsListResponse.observe(this) { response ->
            response?.let {
                val responseObj = JSONObject(it.toString())
                val data = responseObj.optJSONArray("data") ?: JSONArray()
                // Example: pages 1 and 2 return rows and page 3 returns an empty array. Page 1
                // sets the data, page 2 is appended, and page 3 appends nothing, sets isLastPage
                // and leaves pageNumber at 3.
                if (pageNumber == 1) {
                    participantAdapter.setData(data)
                } else {
                    participantAdapter.addMoreData(data)
                }
                // The grampanchayat array is read again from preferences on each page, so every
                // page request carries the same filter.
                val userDataJson = JSONObject(PreferenceManager(this).getString("user_data",""))
                val userData = userDataJson.optJSONObject("data")
                val grampanchayatArray = userData.optJSONArray("grampanchayat")

                isLoading = false
                isLastPage = data.length() == 0

                // The next request is chained straight from this observer, so pages load one after
                // another with no scrolling needed.
                if (!isLastPage) {
                    pageNumber++
                    fetchParticipants(pageNumber,grampanchayatArray)
                }
            }
        }

        // Only a status of 200 opens EventListActivity. Either way, the server's response text is
        // shown as a toast.
        eventViewModel.createTrainingEventResponse.observe(this){ response->
            if (response == null) return@observe
            val responseObj = JSONObject(response.toString())
            val message = responseObj.optString("response")
            if (responseObj.optInt("status") == 200) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                val intent = Intent(this, EventListActivity::class.java)
                startActivity(intent)
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        }
        // Any error, including a failed page, sets isLastPage, so search then runs over the rows
        // that were already loaded.
        eventViewModel.error.observe(this) { errorMessage ->
            Log.d("TRAINING_APP_TAG", "error: $errorMessage")
            // A failed page ends the paging: the rows loaded so far can be searched.
            isLoading = false
            isLastPage = true
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    private fun updateSelectedUserCount() {
        // This count covers only the manually added other users, not the participants ticked in
        // the list.
        binding.showUserTextView.text = "Total selected users : ${otherUserList.size}"
    }

    private fun createTraining() {
        // When no participant is selected, the method stops here, so other users alone cannot
        // create a training.
        val selectedUsernamesJson = participantAdapter.getSelectedUsernames()

        if (selectedUsernamesJson.length() == 0) {
            Toast.makeText(this, "Please select participants", Toast.LENGTH_SHORT).show()
            return
        }

        // Each added user becomes an object with name, gender, mobile, email and role, kept in the
        // order they were added.
        val otherParticipantsArray = JSONArray()
        for (user in otherUserList) {
            val obj = JSONObject()
            obj.put("name", user.name)
            obj.put("gender", user.gender)
            obj.put("mobile", user.mobile)
            obj.put("email", user.email)
            obj.put("role", user.role)
            otherParticipantsArray.put(obj)
        }
        val trainingDataJson = intent.getStringExtra("trainingData")

        val requestJson = JSONObject()
        // The trainingData intent extra is nested as an object, and a missing extra becomes an
        // empty object.
        requestJson.put("trainingData", JSONObject(trainingDataJson ?: "{}")) // original event data
        requestJson.put("attendee_ids", selectedUsernamesJson) // selected usernames from adapter
        requestJson.put("other_participants", otherParticipantsArray)

        // The outcome is handled by the createTrainingEventResponse observer in observeResponse.
        eventViewModel.createTrainingEvent(this, requestJson)

    }

    private fun showAndAddUser() {
        // Each tap inflates a new dialog, so its fields start empty.
        binding.addUserTextView.setOnClickListener {
            val otherUserDialogBinding = AddOtherUserDialogBinding.inflate(layoutInflater)
            val createDialog = AlertDialog.Builder(this).setView(otherUserDialogBinding.root).create()
            otherUserDialogBinding.closeImageView.setOnClickListener {
                createDialog.dismiss()
            }
            otherUserDialogBinding.addButton.setOnClickListener {
                // validateData both checks the input and appends the user. The dialog stays open
                // with the error shown unless it returns true.
                if (validateData(otherUserDialogBinding)) {
                    updateSelectedUserCount()
                    createDialog.dismiss()
                }
            }
            createDialog.show()
        }
    }

    /**
     * Fields are checked in order: name, mobile, gender, then duplicates. The first failure marks
     * its field or shows a toast and returns false before any user is added. Email and role are
     * taken as typed.
     */
    private fun validateData(binding: AddOtherUserDialogBinding): Boolean {
        val name = binding.nameEditText.text.toString().trim()
        val mobile = binding.mobileEditText.text.toString().trim()
        val email = binding.emailEditText.text.toString().trim()
        val gender = binding.genderSpinner.selectedItem?.toString() ?: ""
        val roleInput = binding.roleEditText.text.toString().trim()
        // A blank role becomes "other".
        val role = roleInput.ifEmpty { "other" }

        // Validate Name
        if (name.isEmpty()) {
            binding.nameEditText.error = "Name is required"
            binding.nameEditText.requestFocus()
            return false
        }
        if (name.length < 3) {
            binding.nameEditText.error = "Name must be at least 3 characters"
            binding.nameEditText.requestFocus()
            return false
        }

        // Validate Mobile
        if (mobile.isEmpty()) {
            binding.mobileEditText.error = "Mobile number is required"
            binding.mobileEditText.requestFocus()
            return false
        }
        // The number must be exactly 10 digits starting with 6 to 9. For example, 9876543210
        // passes, while 5876543210 and 98765 fail.
        if (!mobile.matches(Regex("^[6-9]\\d{9}$"))) {
            binding.mobileEditText.error = "Enter a valid 10-digit mobile number"
            binding.mobileEditText.requestFocus()
            return false
        }

        // Validate Gender (assuming first item is default/hint)
        if (gender.equals("Select Gender", ignoreCase = true)) {
            Toast.makeText(this, "Please select gender", Toast.LENGTH_SHORT).show()
            return false
        }

        // Check for duplicates
        for (user in otherUserList) {
            if (user.mobile == mobile ) {
                Toast.makeText(this, "User already exists", Toast.LENGTH_SHORT).show()
                return false
            }
        }
        otherUserList.add(OtherUser(name, gender, mobile, email, role))
        adapter.notifyDataSetChanged()
        return true
    }
}
