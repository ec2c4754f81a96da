/*
 * Runs the dashboard screen: it builds the navigation drawer, card shortcuts, greeting and user
 * name, then wires two view-model requests to the UI. In onCreate, both LiveData observers are
 * registered before the app-version and training-count fetches are started. Each observer shows a
 * progress dialog while loading, hides it on success or error, and toasts the error message. The
 * version result can raise an update dialog, and the count result fills three counters. Navigation
 * everywhere goes through the reified startActivity helper at the bottom.
 */
package com.example.trainingapp.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.example.trainingapp.R
import com.example.trainingapp.databinding.ActivityDashboardBinding
import com.example.trainingapp.databinding.NavigationHeaderBinding
import com.example.trainingapp.ui.viewmodels.EventScheduleViewModel
import com.example.trainingapp.util.AppHelper
import com.example.trainingapp.util.PreferenceManager
import com.example.trainingapp.util.ProgressHelper
import com.example.trainingapp.util.UiState

import org.json.JSONObject

import java.util.Calendar

class DashboardActivity : AppCompatActivity() {
    /**
     * Created through the viewModels() delegate, so it is scoped to this activity and survives
     * configuration changes along with its LiveData state.
     */
    private val eventScheduleViewModel: EventScheduleViewModel by viewModels()

    private lateinit var binding: ActivityDashboardBinding
    private lateinit var toggle: ActionBarDrawerToggle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root view by the system bar insets. The insets are returned unconsumed so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        setSupportActionBar(binding.toolbar)
        setupDrawer()
        setupCardViews()
        mapSavedData()
        setupGreetingsText()
        observeResponse()
        eventScheduleViewModel.fetchAppVersionFromServer()
        setupClickEvents()
        // The Elvis fallback only covers a null user JSON object. A missing username key already
        // yields optString's own default.
        val username = AppHelper.getUserDataJson(this)?.optString("username") ?: ""
        eventScheduleViewModel.fetchTrainingCount(username)
    }

    private fun setupDrawer() {
        // Links the drawer to the toolbar's menu icon. syncState runs after the listener is added
        // so the icon matches the drawer's current open or closed state.
        toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        // Each menu item launches its screen through the helper. nav_home starts a new dashboard
        // instance on top of this one rather than doing nothing.
        binding.navigationView.setNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.nav_home -> {
                    // Already on Dashboard
                    startActivity<DashboardActivity>()
                }

                R.id.nav_schedule -> {
                    startActivity<ScheduleEventActivity>()
                }

                R.id.nav_event_list -> {
                    startActivity<EventListActivity>()
                }

                R.id.nav_attendance -> {
                    startActivity<AttendanceActivity>()
                }

                R.id.nav_report -> {
                    startActivity<ReportActivity>()
                }

                // The confirmation dialog cannot be dismissed by tapping outside it, so the user
                // must choose. Choosing Yes clears stored preferences, opens the login screen and
                // finishes this activity.
                R.id.nav_logout -> {
                    AlertDialog.Builder(this)
                        .setTitle("Logout")
                        .setMessage("Do you really want to logout?")
                        .setCancelable(false)
                        .setPositiveButton("Yes") { _, _ ->
                            PreferenceManager(this).clearPreferences()
                            startActivity<LoginActivity>()
                            finish()
                        }
                        .setNegativeButton("No") { dialog, _ ->
                            dialog.dismiss()
                        }.show()

                }
            }
            // Runs for every item, including logout, so the drawer closes before the dialog is
            // answered. Returning true marks the item as selected.
            binding.drawerLayout.closeDrawers()
            true
        }
    }

    private fun setupCardViews() {
        // These four shortcut cards all get the same green background. The summary cards are not
        // included.
        val cardViews = arrayOf(
            binding.scheduleEventCV,
            binding.eventListCV,
            binding.attendanceCV,
            binding.reportsCV
        )

        for (cardView in cardViews) {
            cardView.setBackgroundResource(R.drawable.square_background_green)
        }
    }

    private fun observeResponse() {
        // Handles the app-version check. Both status and app_version arrive as strings and go
        // through toInt, so they must hold integer text.
        eventScheduleViewModel.fetchAppVersionFromServerResponse.observe(this) { state ->
            when (state) {
                is UiState.Loading -> {
                    ProgressHelper.showProgressDialog(this)
                }

                is UiState.Success -> {
                    ProgressHelper.disableProgressDialog(this)
                    val response = JSONObject(state.data.toString())
                    val status = response.optString("status").toInt()
                    when (status) {
                        200 -> {
                            val appVersion = response.optString("app_version").toInt()
                            // The update dialog appears only for a strictly newer server version:
                            // a server value of 5 against a current 4 shows it, while 4 against 4
                            // does not. Any status other than 200 is ignored.
                            if (appVersion > AppHelper.getCurrentAppVersion(this))
                                AppHelper.showUpdateDialog(this)
                        }
                    }
                }

                is UiState.Error -> {
                    ProgressHelper.disableProgressDialog()
                    Toast.makeText(this, state.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Handles the training counts, which are read from the nested data object of the response.
        eventScheduleViewModel.fetchTrainingCountResponse.observe(this) { state ->
            when (state) {
                is UiState.Loading -> {
                    ProgressHelper.showProgressDialog(this)
                }

                is UiState.Success -> {
                    ProgressHelper.disableProgressDialog(this)
                    val response = JSONObject(state.data.toString())
                    val userData = response.optJSONObject("data")
                    // If data is absent, all three counts are null. Formatting null with %d prints
                    // the text null.
                    val eventTotal = userData?.optInt("total")
                    val ongoingAttendance = userData?.optInt("ongoing")
                    val completedAttendance = userData?.optInt("completed")
                    // %02d pads to two digits, so 7 becomes 07, while 123 stays 123.
                    binding.eventCountTextView.text = String.format("%02d", eventTotal)
                    binding.ongoingAttendanceText.text = String.format("%02d", ongoingAttendance)
                    binding.completedAttendanceText.text = String.format("%02d", completedAttendance)
                    // The counters are revealed and their spinners hidden only on success. After
                    // an error the spinners stay visible.
                    binding.eventCountTextView.visibility = View.VISIBLE
                    binding.ongoingAttendanceText.visibility = View.VISIBLE
                    binding.completedAttendanceText.visibility = View.VISIBLE
                    binding.eventCountProgress.visibility = View.GONE
                    binding.ongoingAttendanceProgress.visibility = View.GONE
                    binding.completedAttendanceProgress.visibility = View.GONE
                }

                is UiState.Error -> {
                    ProgressHelper.disableProgressDialog()
                    Toast.makeText(this, state.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun setupGreetingsText() {
        // Get the current time
        val calendar = Calendar.getInstance()
        // Uses the device's local time zone on a 24-hour clock.
        val hour = calendar.get(Calendar.HOUR_OF_DAY)

        // The buckets are 0–11 morning, 12–16 afternoon, 17–19 evening and 20–23 night. For
        // example, hour 16 gives Good Afternoon and hour 17 gives Good Evening.
        binding.greetingTextView.text =
            if (hour in 0..11) "Good Morning" else if (hour in 12..16) "Good Afternoon" else if (hour in 17..19) "Good Evening" else "Good Night"
    }

    private fun setupClickEvents() {
        // Falls back to a fixed version label if the package lookup throws NameNotFoundException.
        val versionName = try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (_: PackageManager.NameNotFoundException) {
            "1.0.0"
        }
        binding.versionText.text = "Version $versionName"
        binding.scheduleEventCV.setOnClickListener {
            startActivity<ScheduleEventActivity>()
        }
        binding.eventListCV.setOnClickListener {
            startActivity<EventListActivity>()
        }
        // The summary cards reuse the shortcut destinations. Event count opens the event list,
        // ongoing opens attendance, and completed opens reports.
        binding.eventCountCard.setOnClickListener {
            startActivity<EventListActivity>()
        }
        binding.ongoingAttendanceCardView.setOnClickListener {
            startActivity<AttendanceActivity>()
        }
        binding.attendanceCV.setOnClickListener {
            startActivity<AttendanceActivity>()
        }
        binding.reportsCV.setOnClickListener {
            startActivity<ReportActivity>()
        }
        binding.completedAttendanceCardView.setOnClickListener {
            startActivity<ReportActivity>()
        }

        // Back finishes every activity in this task's affinity, leaving the app instead of
        // returning to an earlier screen such as login.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishAffinity()
            }
        })
    }

    private fun mapSavedData() {
        val preferenceManager = PreferenceManager(this)
        // The stored user_data string must be valid JSON text for the JSONObject constructor. A
        // missing data object only leaves the names and designation blank.
        val savedData = preferenceManager.getString("user_data", "")
        val userData = JSONObject(savedData).optJSONObject("data")
        Log.d("TRAINING_APP_TAG", "mapSavedData: $userData")
        val firstName = userData?.optString("first_name") ?: ""
        val lastName = userData?.optString("last_name") ?: ""
        val designation = userData?.optString("designation") ?: ""
        // The drawer header is inflated by the NavigationView, so it is fetched as header 0 and
        // bound separately from the activity binding.
        val navigationViewHeader = binding.navigationView.getHeaderView(0)
        val navigationHeaderBinding = NavigationHeaderBinding.bind(navigationViewHeader)
        // With blank names this shows a single space.
        navigationHeaderBinding.userNameNavTV.text = ("$firstName $lastName")
        navigationHeaderBinding.userDesignationNavTV.text =(designation)
        binding.usernameTV.text = ("$firstName $lastName")
    }

    /**
     * The notification action is consumed without any effect. All other items fall through to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_notification -> {
                return true
            }


        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Declared on Context, but the Intent always uses this activity as its context. The inner call
     * resolves to the standard Context.startActivity(Intent).
     */
    private inline fun <reified T : Activity> Context.startActivity() {
        startActivity(Intent(this@DashboardActivity, T::class.java))
    }
}
