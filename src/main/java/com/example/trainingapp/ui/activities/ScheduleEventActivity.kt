/*
 * Collects the details of a new training on one form and passes them, with a request for the
 * matching participants, to ParticipantsScreen. The picked fields are filled from lists that
 * arrive through LiveData from two view models. onCreate registers every observer before it
 * requests the first four lists. The sub-module, village and officer lists are requested only
 * after a title, an attendee role or a coordinator role is picked. Each choice is kept as its
 * whole JSON row, and picking a parent clears the dependent choice and list. validate marks every
 * missing field at once, and only a passing form builds the two JSON extras.
 */
package com.example.trainingapp.ui.activities

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LiveData
import com.example.trainingapp.R
import com.example.trainingapp.databinding.ActivityScheduleEventBinding
import com.example.trainingapp.databinding.DialogSearchableListBinding
import com.example.trainingapp.databinding.TimePickerLayoutBinding
import com.example.trainingapp.ui.viewmodels.EventListViewModel
import com.example.trainingapp.ui.viewmodels.EventScheduleViewModel
import com.example.trainingapp.util.AppHelper
import com.example.trainingapp.util.ProgressHelper
import com.example.trainingapp.util.UiState
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar

class ScheduleEventActivity : AppCompatActivity() {

    private val eventViewModel: EventListViewModel by viewModels()
    private val eventScheduleViewModel: EventScheduleViewModel by viewModels()
    private lateinit var binding: ActivityScheduleEventBinding

    /**
     * These three are read once in onCreate from the stored user data. They stay empty or 0 when
     * that data or a key is missing. level and code go with every officer and participant request.
     */
    private var username = ""
    private var level = ""
    private var code = 0

    // The lists behind the picked fields, filled as their replies arrive.
    private var titles = JSONArray()
    private var subModules = JSONArray()
    private var types = JSONArray()
    private var locations = JSONArray()
    private var roles = JSONArray()
    /**
     * Refilled for each attendee role. It is emptied as soon as a new role is picked, so the
     * village dialog cannot offer the previous role's villages.
     */
    private var villages = JSONArray()
    /**
     * Holds the officers of the chosen coordinator role, so it stays empty until a coordinator
     * role is picked.
     */
    private var coordinators = JSONArray()

    // The chosen rows; null until picked.
    private var title: JSONObject? = null
    private var subModule: JSONObject? = null
    private var type: JSONObject? = null
    private var venue: JSONObject? = null
    private var role: JSONObject? = null
    private var coordinator: JSONObject? = null
    /**
     * Holds the codes of the checked villages, in list order. The array is a val, so it is emptied
     * in place rather than replaced, and this one object is put into both JSON extras.
     */
    private val villageCodes = JSONArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScheduleEventBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = "Schedule Training"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        val userData = AppHelper.getUserDataJson(this)
        username = userData?.optString("username") ?: ""
        level = userData?.optString("level") ?: ""
        code = userData?.optInt("code") ?: 0

        // Observing first means each reply's handler is in place when the fetches below start.
        observeResponse()
        setUpViews()
        eventViewModel.fetchTrainingTitle()
        eventViewModel.fetchTrainingType()
        eventViewModel.fetchTrainingLocation()
        // Roles are asked for by the user's level, which is an empty string when no user data was
        // stored.
        eventViewModel.fetchRoleByHierarchy(level)
    }

    /** The "data" array of a reply, or an empty one. */
    private fun dataOf(response: JsonObject): JSONArray =
        JSONObject(response.toString()).optJSONArray("data") ?: JSONArray()

    private fun observeResponse() {
        // These replies are plain JsonObjects rather than UiState, so no progress dialog is shown.
        // A failed list just stays empty, and the error observer below only writes to the log.
        eventViewModel.fetchEventTitlesResponse.observe(this) { titles = dataOf(it) }
        eventViewModel.getTrainingTypeResponse.observe(this) { types = dataOf(it) }
        eventViewModel.getTrainingLocationResponse.observe(this) { locations = dataOf(it) }
        eventViewModel.getRoleByHierarchyResponse.observe(this) { roles = dataOf(it) }
        eventViewModel.getOfficersListResponse.observe(this) { coordinators = dataOf(it) }
        eventViewModel.error.observe(this) { message ->
            Log.d("TRAINING_APP_TAG", "error: $message")
        }

        // Sub-modules and villages go through observeList, so they get a progress dialog and a
        // toast on failure.
        observeList(eventScheduleViewModel.fetchTrainingSubModuleResponse) { subModules = it }
        observeList(eventScheduleViewModel.getVillagesByUsernameResponse) { villages = it }
    }

    /** A list request with a progress dialog: onList gets the reply's "data" array. */
    private fun observeList(response: LiveData<UiState<JsonObject>>, onList: (JSONArray) -> Unit) {
        response.observe(this) { state ->
            when (state) {
                is UiState.Loading -> ProgressHelper.showProgressDialog(this)
                is UiState.Success -> {
                    ProgressHelper.disableProgressDialog(this)
                    // A Success replaces the whole list through onList. An Error leaves the list
                    // unchanged; after a new parent pick that is the empty array set at the pick.
                    onList(dataOf(state.data))
                }
                is UiState.Error -> {
                    ProgressHelper.disableProgressDialog()
                    Toast.makeText(this, state.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Every picker opens only when its list has rows. Each pick stores the whole row, so its id,
     * name and flags stay available to validate and openParticipants.
     */
    private fun setUpViews() {
        binding.eventTitleEditText.setOnClickListener {
            showSearchableList("Select Training Title", titles) { picked ->
                title = picked
                binding.eventTitleEditText.setText(picked.optString("name"))
                // A title named "Other" shows a free-text field. openParticipants sends that text
                // instead of the row's name.
                binding.eventTitleOtherInputLayout.visibility =
                    if (isOther(picked)) View.VISIBLE else View.GONE
                // A new title has its own sub-modules, so the old choice is dropped.
                subModule = null
                subModules = JSONArray()
                binding.eventSubTitleEditText.text = null
                // If this reply has no rows or fails, subModules stays empty and validate then
                // asks for no sub-module.
                eventScheduleViewModel.fetchTrainingSubModule(picked.optInt("id"))
            }
        }
        binding.eventSubTitleEditText.setOnClickListener {
            showSearchableList("Select Sub Module", subModules) { picked ->
                subModule = picked
                binding.eventSubTitleEditText.setText(picked.optString("name"))
            }
        }
        binding.typeOfEventEditText.setOnClickListener {
            showSearchableList("Select Type of Event", types) { picked ->
                type = picked
                binding.typeOfEventEditText.setText(picked.optString("name"))
                // The meeting-link field shows for a type whose name contains "online" in any
                // case: "Online Session" shows it, "Classroom" hides it. A hidden field keeps its
                // text, but openParticipants then sends an empty link.
                binding.meetInputLayout.visibility =
                    if (isOnline()) View.VISIBLE else View.GONE
            }
        }
        binding.venueEditText.setOnClickListener {
            showSearchableList("Select Venue", locations) { picked ->
                venue = picked
                binding.venueEditText.setText(picked.optString("name"))
                // A venue named "Other" shows the custom venue field, whose text replaces the
                // venue name in trainingData.
                binding.venueCustomInputLayout.visibility =
                    if (isOther(picked)) View.VISIBLE else View.GONE
            }
        }
        binding.attendeeRoleEditText.setOnClickListener {
            showSearchableList("Select Attendee Role", roles) { picked ->
                role = picked
                binding.attendeeRoleEditText.setText(picked.optString("name"))
                // The village list and the chosen codes are both reset before any new fetch, so
                // codes from the previous role cannot be sent.
                villages = JSONArray()
                clearVillages()
                // A row without village_required reads as false, which hides the village field.
                if (picked.optBoolean("village_required")) {
                    binding.selectVillageByUsernameTIL.visibility = View.VISIBLE
                    eventScheduleViewModel.getVillagesByUsername(username, picked.optInt("id"))
                } else {
                    binding.selectVillageByUsernameTIL.visibility = View.GONE
                }
            }
        }
        binding.selectVillageByUsernameEditText.setOnClickListener { showVillageDialog() }
        // The coordinator role comes from the same roles list. The picked role is not stored: it
        // only sets the label and decides which officers are fetched.
        binding.selectCoordinatorEditText.setOnClickListener {
            showSearchableList("Select Coordinator Role", roles) { picked ->
                binding.selectCoordinatorEditText.setText(picked.optString("name"))
                coordinator = null
                coordinators = JSONArray()
                binding.coordinatorEditText.text = null
                // Officers are requested by the user's level and code and a one-element list
                // holding the picked role id.
                eventViewModel.fetchOfficersList(level, listOf(picked.optInt("id")), code)
            }
        }
        binding.coordinatorEditText.setOnClickListener {
            // Officers are labelled by first and last name, trimmed, so a row with only a first
            // name has no trailing space.
            showSearchableList("Select Coordinator", coordinators, ::fullName) { picked ->
                coordinator = picked
                binding.coordinatorEditText.setText(fullName(picked))
            }
        }
        binding.startDateEditText.setOnClickListener { showDatePicker() }
        binding.startTimeEditText.setOnClickListener { showTimePicker() }
        binding.createButton.setOnClickListener {
            if (validate()) openParticipants()
        }
    }

    /**
     * A null row gives false, because the null-safe equals returns false when its receiver is
     * null. "other" matches; "Others" does not.
     */
    private fun isOther(item: JSONObject?) = item?.optString("name").equals("Other", ignoreCase = true)

    /**
     * This reads the stored type, not the picked row, so type must be assigned before it is
     * called, as at the type pick.
     */
    private fun isOnline() = type?.optString("name")?.contains("online", ignoreCase = true) == true

    private fun fullName(item: JSONObject) =
        "${item.optString("first_name")} ${item.optString("last_name")}".trim()

    /** One dialog for every picked field: a search box over the names of [items]. */
    private fun showSearchableList(
        dialogTitle: String,
        items: JSONArray,
        label: (JSONObject) -> String = { it.optString("name") },
        onPick: (JSONObject) -> Unit
    ) {
        // An empty list covers a reply that has not arrived yet, a reply with no rows and a failed
        // request alike.
        if (items.length() == 0) {
            Toast.makeText(this, "List is not available yet, please wait", Toast.LENGTH_SHORT).show()
            return
        }
        // The rows are copied when the dialog opens, so a reply that arrives while it is open does
        // not change it.
        val rows = (0 until items.length()).map { items.getJSONObject(it) }
        val names = rows.map(label)
        val dialogBinding = DialogSearchableListBinding.inflate(layoutInflater)
        // The adapter gets its own copy of the labels, and names stays unfiltered for the lookup
        // on click.
        val adapter = ArrayAdapter(this, R.layout.dialog_item, R.id.text1, names.toMutableList())
        dialogBinding.listView.adapter = adapter
        val dialog = AlertDialog.Builder(this).setTitle(dialogTitle).setView(dialogBinding.root).create()
        // ArrayAdapter's filter matches the typed text against the start of a label or of any word
        // after a space, so "dev" finds "Skill Development".
        dialogBinding.searchEditText.doAfterTextChanged { adapter.filter.filter(it) }
        // When labels repeat, indexOf returns the first row with that label.
        dialogBinding.listView.setOnItemClickListener { _, _, position, _ ->
            // The adapter may be filtered, so the row is found again by its name.
            onPick(rows[names.indexOf(adapter.getItem(position))])
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun clearVillages() {
        // Removing from the front until the array is empty keeps the same array object, which
        // villageCodes needs as a val.
        while (villageCodes.length() > 0) villageCodes.remove(0)
        binding.selectVillageByUsernameEditText.text = null
    }

    /**
     * The multi-choice dialog works on a local checked array. villageCodes and the field text
     * change only on OK, so Cancel keeps the earlier choice.
     */
    private fun showVillageDialog() {
        if (villages.length() == 0) {
            Toast.makeText(this, "List is not available yet, please wait", Toast.LENGTH_SHORT).show()
            return
        }
        val rows = (0 until villages.length()).map { villages.getJSONObject(it) }
        val chosen = (0 until villageCodes.length()).map { villageCodes.getInt(it) }
        // Earlier picks show as ticked again: with chosen [12] and rows with codes 12 and 15,
        // checked is [true, false].
        val checked = rows.map { it.optInt("code") in chosen }.toBooleanArray()
        AlertDialog.Builder(this)
            .setTitle("Select Villages")
            .setMultiChoiceItems(rows.map { it.optString("name") }.toTypedArray(), checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setPositiveButton("OK") { _, _ ->
                clearVillages()
                // Codes are re-added in row order, not in tick order.
                val picked = rows.filterIndexed { i, _ -> checked[i] }
                picked.forEach { villageCodes.put(it.optInt("code")) }
                // The field shows the picked names joined by ", ". With nothing ticked it becomes
                // empty, which validate rejects when the role needs villages.
                binding.selectVillageByUsernameEditText.setText(picked.joinToString(", ") { it.optString("name") })
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        // The picker's month is zero-based, hence the + 1: month 0, day 7 becomes "-01-07" in the
        // yyyy-MM-dd text.
        val dialog = DatePickerDialog(this, { _, year, month, day ->
            binding.startDateEditText.setText(String.format("%04d-%02d-%02d", year, month + 1, day))
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // Earlier days cannot be picked; the limit sits one second before the current moment.
        dialog.datePicker.minDate = calendar.timeInMillis - 1000
        dialog.show()
    }

    private fun showTimePicker() {
        val timeBinding = TimePickerLayoutBinding.inflate(layoutInflater)
        timeBinding.timePicker.setIs24HourView(true)
        val dialog = AlertDialog.Builder(this).setView(timeBinding.root).create()
        timeBinding.setTimerButton.setOnClickListener {
            // The time is written only when setTimerButton is pressed, as zero-padded 24-hour
            // text: 9:05 becomes "09:05". Closing the dialog any other way keeps the old text.
            binding.startTimeEditText.setText(
                String.format("%02d:%02d", timeBinding.timePicker.hour, timeBinding.timePicker.minute)
            )
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun textOf(editText: EditText) = editText.text.toString().trim()

    /** Shows or clears [message] on the field's input layout, or on the field when the layout has no id. */
    private fun showError(editText: EditText, message: String?) {
        // A TextInputLayout need not be the field's direct parent, so the walk climbs until it
        // finds one or runs out of parents.
        var parent = editText.parent
        while (parent != null && parent !is TextInputLayout) parent = parent.parent
        val layout = parent as? TextInputLayout
        // A null message clears the error that an earlier check left.
        if (layout != null && layout.id != View.NO_ID) layout.error = message else editText.error = message
    }

    /** Checks the required fields in screen order; old errors are cleared. */
    private fun validate(): Boolean {
        // Non-numeric text gives null, so "abc" and "0" both fail the days check and "3" passes.
        val days = textOf(binding.numberOfDaysEditText).toIntOrNull()
        // Every pair is computed before any error is shown, so all messages appear together
        // instead of stopping at the first.
        val checks = listOf(
            binding.eventTitleEditText to if (title == null) "Please select training title" else null,
            binding.eventTitleOtherEditText to
                if (isOther(title) && textOf(binding.eventTitleOtherEditText).isEmpty()) "Please enter training title" else null,
            // A title without sub-modules (such as "Other") needs none.
            binding.eventSubTitleEditText to
                if (subModule == null && subModules.length() > 0) "Please select sub module" else null,
            binding.typeOfEventEditText to if (type == null) "Please select type of event" else null,
            binding.urlMeetLinkET to
                if (isOnline() && textOf(binding.urlMeetLinkET).isEmpty()) "Please enter meeting link" else null,
            binding.venueEditText to if (venue == null) "Please select venue" else null,
            binding.venueCustomEditText to
                if (isOther(venue) && textOf(binding.venueCustomEditText).isEmpty()) "Please enter venue" else null,
            binding.attendeeRoleEditText to if (role == null) "Please select attendee role" else null,
            binding.selectVillageByUsernameEditText to
                if (role?.optBoolean("village_required") == true && villageCodes.length() == 0) "Please select villages" else null,
            binding.startDateEditText to if (textOf(binding.startDateEditText).isEmpty()) "Please select start date" else null,
            binding.numberOfDaysEditText to if (days == null || days < 1) "Please enter number of days" else null,
            binding.startTimeEditText to if (textOf(binding.startTimeEditText).isEmpty()) "Please select start time" else null,
            binding.coordinatorEditText to if (coordinator == null) "Please select coordinator" else null
        )
        // Fields that now pass get a null message, which clears their old error.
        checks.forEach { (field, message) -> showError(field, message) }
        return checks.all { it.second == null }
    }

    private fun openParticipants() {
        // validate has already required a role; this return only satisfies the null check.
        val chosenRole = role ?: return
        val trainingData = JSONObject().apply {
            // When the title is "Other", the typed text replaces the row's name; title_id still
            // comes from the picked row.
            put("title", if (isOther(title)) textOf(binding.eventTitleOtherEditText) else title?.optString("name"))
            put("title_id", title?.optInt("id"))
            // When the title had no sub-modules, subModule is null. org.json's put with a null
            // value removes the key, so both sub_module keys are left out.
            put("sub_module", subModule?.optString("name"))
            put("sub_module_id", subModule?.optInt("id"))
            put("event_type", type?.optString("name"))
            put("event_type_id", type?.optInt("id"))
            put("venue", if (isOther(venue)) textOf(binding.venueCustomEditText) else venue?.optString("name"))
            put("venue_id", venue?.optInt("id"))
            // When the type is not online, an empty string is sent whatever the hidden field still
            // holds.
            put("meet_link", if (isOnline()) textOf(binding.urlMeetLinkET) else "")
            put("event_start_date", textOf(binding.startDateEditText))
            // validate already required this text to parse as a whole number of at least 1.
            put("number_of_days", textOf(binding.numberOfDaysEditText).toInt())
            put("event_start_time", textOf(binding.startTimeEditText))
            put("role_id", chosenRole.optInt("id"))
            put("level", level)
            put("code", code)
            // Both objects hold this same array, and both are turned into strings below before any
            // later change.
            put("villages", villageCodes)
            put("coordinator", coordinator?.optString("username"))
            put("created_by", username)
        }
        val participantRequest = JSONObject().apply {
            // level and code name the signed-in user's place, under which its people are listed.
            put("role", JSONArray().put(chosenRole.optInt("id")))
            put("level", level)
            put("code", code)
            put("villages", villageCodes)
        }
        val intent = Intent(this, ParticipantsScreen::class.java).apply {
            // Both extras are passed as JSON strings.
            putExtra("trainingData", trainingData.toString())
            putExtra("participantRequestJson", participantRequest.toString())
        }
        startActivity(intent)
    }
}
