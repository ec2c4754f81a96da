/*
 * Shows a paginated, searchable list of attendees for one training on a selected date, lets the
 * user mark who is present and submit it, and lets them add an outside participant through a
 * dialog. Every request goes to EventListViewModel, and results come back only through the
 * LiveData observers set up in observeResponse. The scroll listener, the two page loaders and
 * those observers share pageNumber, isLoading and isLastPage to decide when another page may be
 * requested. A successful attendance reply opens AttendanceActivity, while adding a participant
 * resets paging and reloads page one.
 */
package com.example.trainingapp.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.trainingapp.data.adpater.AttendeesAdapter
import com.example.trainingapp.data.adpater.OtherUserAdapter
import com.example.trainingapp.data.model.OtherUser
import com.example.trainingapp.databinding.ActivityMarkAttendanceBinding
import com.example.trainingapp.databinding.AddOtherUserDialogBinding
import com.example.trainingapp.ui.viewmodels.EventListViewModel
import com.example.trainingapp.util.AppHelper
import com.example.trainingapp.util.PreferenceManager
import org.json.JSONArray
import org.json.JSONObject

class MarkAttendanceActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMarkAttendanceBinding
    private lateinit var otherUserAdapter: OtherUserAdapter
    /**
     * Each participant that passes validateData is appended here; OtherUserAdapter is built on
     * this same list, and its size drives the selected-users count.
     */
    private val otherUserList = mutableListOf<OtherUser>()
    private val eventViewModel: EventListViewModel by viewModels()
    /**
     * Read from the "eventId" extra, 0 when absent; it is sent as trainingId, training_id and
     * event_id.
     */
    private var eventId = 0
    /**
     * Starts empty; page responses either replace or append its data in the participants observer.
     */
    private val attendeesAdapter = AttendeesAdapter(JSONArray())
    /**
     * The page most recently requested, so while a request is in flight it already names that
     * page.
     */
    private var pageNumber = 1
    /**
     * Becomes true once a page comes back with no attendees, which stops every further page
     * request.
     */
    private var isLastPage = false
    /**
     * True from a page request until its response or an error arrives, so scrolling can't stack
     * duplicate requests.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMarkAttendanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root by the system bar insets so content is not drawn under the status or
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = "Attendance"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        eventId = intent.getIntExtra("eventId", 0)

        // The list, views and observers are all wired before page one is requested.
        setUpRecyclerView()
        setUpViews()
        observeResponse()
        loadFirstPage()


    }

    private fun setUpRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        binding.attendeesRecyclerView.layoutManager = layoutManager
        binding.attendeesRecyclerView.adapter = attendeesAdapter

        // Requests the next page once the last visible row is within one of the end, e.g.
        // childCount 8, first visible 12, itemCount 21 gives 20 >= 20.
        binding.attendeesRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                Log.e("SCROLL_DEBUG", "visible=$visibleItemCount first=$firstVisibleItemPosition total=$totalItemCount")

                if (!isLoading && !isLastPage) {
                    if (firstVisibleItemPosition + visibleItemCount >= totalItemCount - 1) {
                        loadNextPage()
                    }
                }

            }
        })
        // Runs after layout; if page one is still loading then, isLoading blocks a duplicate
        // request here.
        binding.attendeesRecyclerView.post {
            if (layoutManager.itemCount < 5) {
                // not enough items to scroll, manually trigger next page
                if (!isLoading && !isLastPage) {
                    loadNextPage()
                }
            }
        }
    }

    /**
     * isLoading is set before the call so neither the scroll listener nor the post check also
     * requests a page. The date comes from the "selectedDate" extra, empty when absent.
     */
    private fun loadFirstPage() {
        pageNumber = 1
        isLastPage = false
        isLoading = true

        val currentDate = intent.getStringExtra("selectedDate") ?: ""

        eventViewModel.fetchParticipantsByTrainingId(
            context = this,
            trainingId = eventId,
            date = currentDate,
            pageNo = pageNumber,
        )
    }
    /**
     * pageNumber is incremented before the request, so an error can roll it back through the error
     * observer and the same page is asked for again.
     */
    fun loadNextPage() {
        if (isLoading || isLastPage) return

        isLoading = true
        pageNumber++

        val currentDate = intent.getStringExtra("selectedDate") ?: ""

        eventViewModel.fetchParticipantsByTrainingId(
            context = this,
            trainingId = eventId,
            date = currentDate,
            pageNo = pageNumber,
        )
    }

    @SuppressLint("NewApi")
    private fun setUpViews() {
        val showParticipants = intent.getBooleanExtra("showParticipants", false)
        Log.d("TRAINING_APP_TAG", "setUpViews: $showParticipants")
        binding.otherParticipantsLayout.visibility = if (showParticipants) View.VISIBLE else View.GONE

        // The layout ends up visible only when showParticipants is true and
        // showButtonsForPreviousDay is false; the mark button is hidden for previous days.
        val showButtonsForPreviousDay = intent.getBooleanExtra("showButtonsForPreviousDay",false)

        if(showButtonsForPreviousDay) {
            binding.otherParticipantsLayout.visibility = View.GONE
        } else {
            binding.otherParticipantsLayout.visibility = if (showParticipants) View.VISIBLE else View.GONE
        }

        binding.markAttendanceButton.visibility = if (showButtonsForPreviousDay) View.GONE else View.VISIBLE

        // The listener is detached while isChecked is set from code, so the change doesn't call
        // selectAll and overwrite the individual selections, then reattached.
        attendeesAdapter.onSelectionChanged = { allSelected ->
            binding.checkBoxSelectAll.setOnCheckedChangeListener(null)
            binding.checkBoxSelectAll.isChecked = allSelected
            binding.checkBoxSelectAll.setOnCheckedChangeListener { _, isChecked ->
                attendeesAdapter.selectAll(isChecked)
            }
        }

        binding.checkBoxSelectAll.setOnCheckedChangeListener { _, isChecked ->
            attendeesAdapter.selectAll(isChecked)
        }

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke runs the adapter's Filter on the current text.
                attendeesAdapter.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Refuses to submit unless at least one attendee is present; otherwise sends marked_by,
        // training_id as a string, training_date and the adapter's status array.
        binding.markAttendanceButton.setOnClickListener {
            val markedBy = AppHelper.getUserDataJson(this)?.optString("username")
            val date = intent.getStringExtra("selectedDate") ?: ""

            if (!attendeesAdapter.hasAnyPresent()) {
                Toast.makeText(
                    this,
                    "Please mark at least one present attendee",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }else{
                val payloadArray = attendeesAdapter.getAttendanceStatus()
                Log.d("ATTENDANCE_DEBUG", payloadArray.toString())

                val jsonObject = JSONObject().apply {
                    put("marked_by", markedBy)
                    put("training_id", eventId.toString())
                    put("training_date", date)
                    put("attendance", payloadArray)
                }

                eventViewModel.markAttendance(this, jsonObject)
            }

        }

        // The callback refreshes the "Total selected users" text whenever the adapter reports a
        // change.
        otherUserAdapter = OtherUserAdapter(otherUserList) {
            updateSelectedUserCount()
        }

        // The dialog can't be cancelled by back or an outside tap; only the close icon or a
        // successful add dismisses it.
        binding.addUserTextView.setOnClickListener {
            val dialogBinding = AddOtherUserDialogBinding.inflate(layoutInflater)

            val dialog = AlertDialog.Builder(this)
                .setView(dialogBinding.root)
                .setCancelable(false)
                .create()

            dialogBinding.closeImageView.setOnClickListener {
                dialog.dismiss()
            }

            dialogBinding.addButton.setOnClickListener {
                // Besides checking fields, validateData appends the user to otherUserList and
                // refreshes the count.
                if (!validateData(dialogBinding)) return@setOnClickListener

                // A blank role is sent as "other", matching the default used in validateData.
                val role = dialogBinding.roleEditText.text?.toString()?.trim().takeUnless { it.isNullOrEmpty() } ?: "other"

                val user = JSONObject().apply {
                    put("name", dialogBinding.nameEditText.text.toString().trim())
                    put("gender", dialogBinding.genderSpinner.selectedItem.toString())
                    put("mobile", dialogBinding.mobileEditText.text.toString().trim())
                    put("email", dialogBinding.emailEditText.text.toString().trim())
                    put("role", role)
                }

                val otherParticipantsArray = JSONArray().apply {
                    put(user)
                }

                val jsonObject = JSONObject().apply {
                    put("event_id", eventId)
                    // The creator name comes from the "data.username" entry of the stored
                    // user_data, or empty when that can't be read.
                    put("created_by", fetchUsername())
                    put("other_participants", otherParticipantsArray)
                }

                eventViewModel.updateTrainingAttendanceParticipants(this, jsonObject)


                dialog.dismiss()
            }

            dialog.show()
        }
    }



    @SuppressLint("SetTextI18n")
    private fun observeResponse() {

        // isLoading is cleared even for a null response, so a later scroll can request again.
        eventViewModel.fetchParticipantsByTrainingIdResponse.observe(this) { response ->
            isLoading = false
            if (response == null) return@observe

            // The response is re-parsed from its string form; a missing data object or
            // attendee_list is treated as an empty page.
            val responseObject = JSONObject(response.toString())
            val data = responseObject.optJSONObject("data")
            val attendeeListJsonArray = data?.optJSONArray("attendee_list") ?: JSONArray()

            // Page one replaces the list and scrolls to the top; later pages are appended.
            if (pageNumber == 1) {
                attendeesAdapter.updateData(attendeeListJsonArray)
                binding.attendeesRecyclerView.scrollToPosition(0)
            } else {
                attendeesAdapter.appendData(attendeeListJsonArray)
            }

            // For example, if page 3 returns 0 attendees, isLastPage becomes true and scrolling
            // stops requesting.
            if (attendeeListJsonArray.length() == 0) {
                isLastPage = true
            }

            Log.d(
                "TRAINING_APP_TAG",
                "Page=$pageNumber Loaded=${attendeeListJsonArray.length()}"
            )

        }

        eventViewModel.error.observe(this) {
            // A later page that failed is asked for again on the next scroll.
            if (isLoading && pageNumber > 1) {
                pageNumber--
                isLoading = false
            }
        }

        // Shows the server's "response" text; only status 200 opens AttendanceActivity and
        // finishes this screen, so back doesn't return to it.
        eventViewModel.markAttendanceResponse.observe(this) { response ->
            if (response == null) return@observe
            val responseObject = JSONObject(response.toString())
            Toast.makeText(this, responseObject.optString("response"), Toast.LENGTH_SHORT).show()

            if(responseObject.optInt("status") == 200) {
                val intent = Intent(this, AttendanceActivity::class.java)
                startActivity(intent)
                finish()
            }

        }

        // The reply's text is shown and the list is reloaded from page one whatever status the
        // reply carries.
        eventViewModel.updateTrainingAttendanceParticipantsResponse.observe(this) { response ->
            if (response == null) return@observe
            val responseObject = JSONObject(response.toString())
            Toast.makeText(this, responseObject.optString("response"), Toast.LENGTH_SHORT).show()
            val date = intent.getStringExtra("selectedDate") ?: ""

            // Reset pagination & reload from first page; loading until it arrives, so no scroll
            // asks for a later page meanwhile.
            pageNumber = 1
            isLastPage = false
            isLoading = true

            // The list is emptied at once; page one's response then fills it through the
            // pageNumber == 1 branch.
            attendeesAdapter.clearData()

            eventViewModel.fetchParticipantsByTrainingId(
                context = this,
                trainingId = eventId,
                date = date,
                pageNo = pageNumber,
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateSelectedUserCount() {
        binding.showUserTextView.text = "Total selected users : ${otherUserList.size}"
    }

    /**
     * Returns the username from the stored user_data JSON, or an empty string when nothing is
     * stored, the key is missing or the text can't be parsed.
     */
    private fun fetchUsername(): String {
        return try {
            val raw = PreferenceManager(this).getString("user_data", "")
            if (raw.isEmpty()) return ""
            JSONObject(raw).optJSONObject("data")?.optString("username") ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Checks name, then mobile, then gender, stopping at the first failure with an error or a
     * toast. On success it also adds an OtherUser to otherUserList and refreshes its adapter and
     * the count. Email is not checked and may be empty.
     */
    private fun validateData(binding: AddOtherUserDialogBinding): Boolean {
        val name = binding.nameEditText.text.toString().trim()
        val mobile = binding.mobileEditText.text.toString().trim()
        val emailId = binding.emailEditText.text.toString().trim()
        var role = binding.roleEditText.text.toString().trim()
        val gender = binding.genderSpinner.selectedItem?.toString() ?: ""

        // Exactly ten ASCII digits; "98765 43210" fails because the inner space survives trim.
        val mobilePattern = Regex("^[0-9]{10}$")


        if (name.isEmpty()) {
            binding.nameEditText.error = "Name is required"
            return false
        }
        if (mobile.isEmpty()) {
            binding.mobileEditText.error = "Mobile is required"
            return false
        }
        if (!mobile.matches(mobilePattern)) {
            binding.mobileEditText.error = "Mobile must be 10 digits"
            return false
        }

        // The spinner's placeholder entry counts as no gender chosen, in any letter case.
        if (gender.equals("Select Gender", ignoreCase = true)) {
            Toast.makeText(
                binding.root.context,
                "Please select a gender",
                Toast.LENGTH_SHORT
            ).show()
            return false
        }

        if (role.isEmpty()) { role = "other" }

        otherUserList.add(OtherUser(name, gender, mobile, emailId, role))
        otherUserAdapter.notifyDataSetChanged()
        updateSelectedUserCount()

        return true
    }
}
