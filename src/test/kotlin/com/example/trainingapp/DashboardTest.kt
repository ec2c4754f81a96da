/*
 * Robolectric checks of the dashboard after sign-in: the counts and user details it shows, the
 * screens its cards and drawer items open, and what logout and back do. Each test starts the local
 * backend first and stops it afterwards. TestApp.signIn returns the dashboard activity. Screens it
 * starts are read back from its shadow as intents, not run.
 */
package com.example.trainingapp

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import com.example.trainingapp.TestApp.seedTraining
import com.example.trainingapp.databinding.ActivityDashboardBinding
import com.example.trainingapp.databinding.NavigationHeaderBinding
import com.example.trainingapp.ui.activities.AttendanceActivity
import com.example.trainingapp.ui.activities.DashboardActivity
import com.example.trainingapp.ui.activities.EventListActivity
import com.example.trainingapp.ui.activities.LoginActivity
import com.example.trainingapp.ui.activities.ReportActivity
import com.example.trainingapp.ui.activities.ScheduleEventActivity
import com.example.trainingapp.util.PreferenceManager
import java.time.LocalDate
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.BackendStub

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    private lateinit var backend: BackendStub

    @Before
    fun start() {
        backend = TestApp.startBackend()
    }

    @After
    fun stop() {
        backend.stop()
    }

    /**
     * Binds to the already-inflated layout through its root drawer, so the binding's fields are
     * the live views.
     */
    private fun binding(dashboard: DashboardActivity) =
        ActivityDashboardBinding.bind(dashboard.findViewById(R.id.drawerLayout))

    @Test
    fun showsUserGreetingAndCountsOfTheUsersTrainings() {
        val today = LocalDate.now()
        // One finished, one running and one upcoming training, so the total is three and the
        // ongoing and completed counts are one each.
        seedTraining("Done", today.minusDays(5), 2)
        seedTraining("Running", today.minusDays(1), 3)
        seedTraining("Later", today.plusDays(3), 1)
        val dashboard = TestApp.signIn()
        val binding = binding(dashboard)
        // Waits for the count view to show, the sign that the counts have been filled in.
        TestApp.idleUntil { binding.eventCountTextView.visibility == View.VISIBLE }

        // Counts are zero-padded to two digits.
        assertEquals("03", binding.eventCountTextView.text.toString())
        assertEquals("01", binding.ongoingAttendanceText.text.toString())
        assertEquals("01", binding.completedAttendanceText.text.toString())
        assertEquals(View.GONE, binding.eventCountProgress.visibility)
        // The name comes from the signed-in user's saved data and must match in the drawer header
        // too.
        assertEquals("Asha Patil", binding.usernameTV.text.toString())
        val header = NavigationHeaderBinding.bind(binding.navigationView.getHeaderView(0))
        assertEquals("Asha Patil", header.userNameNavTV.text.toString())
        assertEquals("District Training Officer", header.userDesignationNavTV.text.toString())
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The same hour bands as the screen: 0–11 morning, 12–16 afternoon, 17–19 evening,
        // otherwise night. For example, hour 16 gives Good Afternoon and hour 17 gives Good
        // Evening.
        val greeting = when (hour) { in 0..11 -> "Good Morning"; in 12..16 -> "Good Afternoon"; in 17..19 -> "Good Evening"; else -> "Good Night" }
        assertEquals(greeting, binding.greetingTextView.text.toString())
    }

    @Test
    fun cardsAndDrawerItemsOpenTheirScreens() {
        val dashboard = TestApp.signIn()
        val binding = binding(dashboard)
        val shadow = shadowOf(dashboard)
        // Two cards each lead to the event list, the attendance and the report screens, and one
        // card leads to scheduling.
        val cards = mapOf(
            binding.scheduleEventCV to ScheduleEventActivity::class.java,
            binding.eventListCV to EventListActivity::class.java,
            binding.eventCountCard to EventListActivity::class.java,
            binding.attendanceCV to AttendanceActivity::class.java,
            binding.ongoingAttendanceCardView to AttendanceActivity::class.java,
            binding.reportsCV to ReportActivity::class.java,
            binding.completedAttendanceCardView to ReportActivity::class.java
        )
        for ((card, screen) in cards) {
            card.performClick()
            // nextStartedActivity takes the intent off the queue, so each card is checked against
            // its own launch only.
            assertEquals(screen.name, shadow.nextStartedActivity.component?.className)
        }
        val items = mapOf(
            R.id.nav_schedule to ScheduleEventActivity::class.java,
            R.id.nav_event_list to EventListActivity::class.java,
            R.id.nav_attendance to AttendanceActivity::class.java,
            R.id.nav_report to ReportActivity::class.java
        )
        for ((item, screen) in items) {
            binding.drawerLayout.openDrawer(GravityCompat.START)
            // performIdentifierAction runs the item's action directly, giving one launch per item.
            binding.navigationView.menu.performIdentifierAction(item, 0)
            assertEquals(screen.name, shadow.nextStartedActivity.component?.className)
        }
    }

    @Test
    fun logoutAsksFirstAndBackLeavesTheApp() {
        val dashboard = TestApp.signIn()
        val binding = binding(dashboard)
        // Each call opens a new confirmation dialog and returns it.
        val logout = {
            binding.navigationView.menu.performIdentifierAction(R.id.nav_logout, 0)
            ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        }

        // Cancelling closes the dialog and keeps both the login flag and the dashboard.
        logout().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idles the main looper so the button's queued handling runs before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertTrue(PreferenceManager(dashboard).getBoolean("is_logged_in", false))
        assertFalse(dashboard.isFinishing)

        // Confirming clears the login flag, opens LoginActivity and finishes the dashboard.
        logout().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(PreferenceManager(dashboard).getBoolean("is_logged_in", false))
        assertEquals(LoginActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component?.className)
        assertTrue(dashboard.isFinishing)

        // A fresh dashboard is needed because the first one is finishing; back from it finishes
        // the activity.
        val again = TestApp.signIn()
        again.onBackPressedDispatcher.onBackPressed()
        assertTrue(again.isFinishing)
    }
}
