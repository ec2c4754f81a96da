/*
 * Drives the scheduling flow end to end under Robolectric, against a BackendStub started before
 * each test and stopped after it. Each screen is built from the intent the previous screen
 * started, so the dashboard, schedule form, participants screen and event list are reached in the
 * order a user reaches them. The helpers tap fields until their dialogs show, pick rows from list
 * dialogs and read field errors, and each one idles the main looper because replies arrive off the
 * main thread. Two tests route calls through TestApp.throughFront so that replies can be held or
 * refused.
 */
package com.example.trainingapp

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.example.trainingapp.ui.viewmodels.EventListViewModel
import com.example.trainingapp.ui.viewmodels.EventScheduleViewModel
import com.example.trainingapp.util.UiState
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.trainingapp.ui.activities.EventListActivity
import com.example.trainingapp.ui.activities.ParticipantsScreen
import com.example.trainingapp.ui.activities.ScheduleEventActivity
import com.google.android.material.textfield.TextInputLayout
import java.time.LocalDate
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.BackendStub

@RunWith(RobolectricTestRunner::class)
class ScheduleTrainingTest {
    private lateinit var backend: BackendStub

    /**
     * TestApp.startBackend also points the app's backend setting at the new stub, so it must run
     * before any screen is built.
     */
    @Before fun setUp() { backend = TestApp.startBackend() }

    @After fun tearDown() = backend.stop()

    /**
     * Signs in, taps the dashboard card and builds the schedule screen from the intent the
     * dashboard started; nextStartedActivity consumes that intent.
     */
    private fun openSchedule(): ScheduleEventActivity {
        val dashboard = TestApp.signIn()
        dashboard.findViewById<View>(R.id.scheduleEventCV).performClick()
        val intent = shadowOf(dashboard).nextStartedActivity
        return Robolectric.buildActivity(ScheduleEventActivity::class.java, intent).setup().get()
    }

    /** Taps a field until the dialog it opens is showing; a list is there only once its reply came. */
    private fun <T> tapUntil(screen: Activity, fieldId: Int, found: (Dialog) -> T?): T {
        // A var captured by the lambda, because idleUntil only takes a boolean condition; the last
        // value found is the one returned.
        var result: T? = null
        TestApp.idleUntil {
            // The click is repeated on every round, since a tap made before the list's reply came
            // opens nothing useful.
            screen.findViewById<View>(fieldId).performClick()
            // takeIf skips a dismissed dialog that is still reported as the latest; when found
            // returns null, the loop taps again.
            result = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let(found)
            result != null
        }
        // idleUntil returns only after the condition has seen a non-null result, and it throws on
        // timeout, so result is set here.
        return result!!
    }

    private fun clickRow(list: ListView, name: String) {
        // Matches rows by the adapter item's toString; first throws if no row carries the name.
        val i = (0 until list.count).first { list.adapter.getItem(it).toString() == name }
        // Passes a row view built by the adapter, so the click does not depend on the list having
        // laid out its children.
        list.performItemClick(list.adapter.getView(i, null, list), i, i.toLong())
    }

    /** Picks [name] from the field's searchable list. */
    private fun pick(screen: Activity, fieldId: Int, name: String) {
        clickRow(tapUntil(screen, fieldId) { it.findViewById<ListView>(R.id.listView) }, name)
        // A condition that is always true idles the looper exactly once, so work posted by the
        // selection runs before the field is read.
        TestApp.idleUntil { true }
        assertEquals(name, screen.findViewById<EditText>(fieldId).text.toString())
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        TestApp.idleUntil { true }
    }

    /** The error of a field: on its input layout when that has an id, else on the field itself. */
    private fun errorOf(activity: Activity, fieldId: Int): String? {
        val field = activity.findViewById<EditText>(fieldId)
        var parent = field.parent
        // Assumes the field sits somewhere inside a TextInputLayout and climbs until it reaches
        // one.
        while (parent !is TextInputLayout) parent = parent.parent
        // The coordinator field's layout has no id, so its error is read from the field itself;
        // every other layout carries the error.
        return (if (parent.id != View.NO_ID) parent.error else field.error)?.toString()
    }

    @Test
    fun schedulesTrainingFromDashboardUntilTheStandInHoldsIt() {
        val screen = openSchedule()
        assertEquals("Schedule Training", screen.supportActionBar?.title)
        pick(screen, R.id.eventTitleEditText, "Panchayat Governance")
        pick(screen, R.id.eventSubTitleEditText, "Gram Sabha Procedures")
        // Choosing Online reveals the meet link layout, which is why the link is typed next.
        pick(screen, R.id.typeOfEventEditText, "Online")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.meetInputLayout).visibility)
        screen.findViewById<EditText>(R.id.urlMeetLinkET).setText("https://meet.example/gs")
        pick(screen, R.id.venueEditText, "District Training Centre")
        pick(screen, R.id.attendeeRoleEditText, "Panchayat Member")
        // Only an AlertDialog with a list view is accepted here, which tells the multi-choice
        // village dialog apart from the searchable list dialogs.
        val villages = tapUntil(screen, R.id.selectVillageByUsernameEditText) {
            (it as? AlertDialog)?.takeIf { dialog -> dialog.listView != null }
        }
        listOf("Rampur", "Sitapur", "Chandpur").forEach { clickRow(villages.listView, it) }
        villages.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.idleUntil { true }
        // The field joins the chosen names with ", " in the order they were clicked.
        assertEquals("Rampur, Sitapur, Chandpur",
            screen.findViewById<EditText>(R.id.selectVillageByUsernameEditText).text.toString())

        click(screen, R.id.startDateEditText)
        val datePicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertTrue(datePicker.datePicker.minDate > System.currentTimeMillis() - 86_400_000)
        // Accepts the picker's default date; the payload check below expects that date to be
        // LocalDate.now().
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screen.findViewById<EditText>(R.id.numberOfDaysEditText).setText("2")
        click(screen, R.id.startTimeEditText)
        val timeDialog = ShadowDialog.getLatestDialog()
        // Hour 9 and minute 5 must reach the payload zero-padded, as "09:05".
        timeDialog.findViewById<TimePicker>(R.id.timePicker).apply { hour = 9; minute = 5 }
        timeDialog.findViewById<View>(R.id.setTimerButton).performClick()
        // Pressing the set button must also close the time dialog.
        assertFalse(timeDialog.isShowing)
        pick(screen, R.id.selectCoordinatorEditText, "Block Development Officer")
        pick(screen, R.id.coordinatorEditText, "Nitin Salunkhe")

        // Create starts ParticipantsScreen with two string extras: trainingData and
        // participantRequestJson.
        click(screen, R.id.createButton)
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(ParticipantsScreen::class.java.name, intent.component?.className)
        val today = LocalDate.now().toString()
        val data = JSONObject(intent.getStringExtra("trainingData")!!)
        // Compares the exact key set, so any key added or dropped fails the test.
        assertEquals(
            setOf("title", "title_id", "sub_module", "sub_module_id", "event_type", "event_type_id", "venue",
                "venue_id", "meet_link", "event_start_date", "number_of_days", "event_start_time", "role_id",
                "level", "code", "villages", "coordinator", "created_by"),
            data.keys().asSequence().toSet())
        // The ids come from the stub's data for the picked names, for example Online gives 2 and
        // the role gives 4. number_of_days is the integer 2 although it was typed as text.
        // created_by is the signed-in user, and villages are 101, 102 and 103 in pick order.
        assertEquals(
            listOf("Panchayat Governance", 1, "Gram Sabha Procedures", 1, "Online", 2, "District Training Centre",
                1, "https://meet.example/gs", today, 2, "09:05", 4, "bdo01", "officer1", "[101,102,103]"),
            listOf(data["title"], data["title_id"], data["sub_module"], data["sub_module_id"], data["event_type"],
                data["event_type_id"], data["venue"], data["venue_id"], data["meet_link"], data["event_start_date"],
                data["number_of_days"], data["event_start_time"], data["role_id"], data["coordinator"],
                data["created_by"], data["villages"].toString()))
        // The participant request carries the role as a one-element list, along with level, code
        // and the same village ids.
        assertEquals("""{"role":[4],"level":"district","code":11,"villages":[101,102,103]}""",
            intent.getStringExtra("participantRequestJson"))

        // 11 members in the three villages: pages of 10 and 1, then the empty page ends the paging.
        val participants = Robolectric.buildActivity(ParticipantsScreen::class.java, intent).setup().get()
        val rows = participants.findViewById<RecyclerView>(R.id.participantsRecyclerView)
        // Waits until all pages have been appended.
        TestApp.idleUntil { rows.adapter!!.itemCount == 11 }
        // Search filters only once the empty page has arrived; before that it toasts instead.
        val search = participants.findViewById<EditText>(R.id.searchEditText)
        // Each round clears any earlier toast and retypes the query so the text watcher fires
        // again. The loop ends on the first round that raises no toast, which means the search was
        // accepted.
        TestApp.idleUntil {
            ShadowToast.reset()
            search.setText("")
            search.setText("Anil")
            ShadowToast.getTextOfLatestToast() == null
        }
        TestApp.idleUntil { rows.adapter!!.itemCount == 1 }
        // Measuring and laying out gives the RecyclerView real view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        // Checks the only matching row, which selects exactly one participant.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.checkBox).performClick()

        click(participants, R.id.createTrainingButton)
        // Creation replies asynchronously, so the test waits for the next activity to start.
        TestApp.idleUntil { shadowOf(participants).peekNextStartedActivity() != null }
        assertEquals(EventListActivity::class.java.name, shadowOf(participants).nextStartedActivity.component?.className)
        // Reads the user's first page back through the app's own API. Exactly one training must
        // exist, and its total_participants of 1 matches the single checked row.
        val list = TestApp.api { getEventList(TestApp.body("""{"created_by":"officer1","page":1}""")) }
            .getAsJsonObject("data").getAsJsonArray("training_list")
        assertEquals(1, list.size())
        val training = list[0].asJsonObject
        assertEquals("Panchayat Governance", training["title"].asString)
        assertEquals(today, training["event_start_date"].asString)
        assertEquals(1, training["total_participants"].asInt)
    }

    @Test
    fun createRefusesMissingFieldsAndAsksForTheOtherTitle() {
        val screen = openSchedule()
        // On an empty form, create must set an error on each of the eight required fields.
        click(screen, R.id.createButton)
        for (id in listOf(R.id.eventTitleEditText, R.id.typeOfEventEditText,
            R.id.venueEditText, R.id.attendeeRoleEditText, R.id.startDateEditText, R.id.numberOfDaysEditText,
            R.id.startTimeEditText, R.id.coordinatorEditText)) {
            assertTrue(errorOf(screen, id) != null)
        }
        // The coordinator's layout has no id, so its error is on the field.
        assertEquals("Please select coordinator", screen.findViewById<EditText>(R.id.coordinatorEditText).error?.toString())
        // The other-title field is hidden at this point and must carry no error.
        assertNull(errorOf(screen, R.id.eventTitleOtherEditText))
        // Validation failed, so no screen may start.
        assertNull(shadowOf(screen).nextStartedActivity)

        pick(screen, R.id.eventTitleEditText, "Other")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.eventTitleOtherInputLayout).visibility)
        click(screen, R.id.createButton)
        // With Other chosen, the title field's error clears and the other-title field is asked for
        // instead.
        assertNull(errorOf(screen, R.id.eventTitleEditText))
        assertEquals("Please enter training title", errorOf(screen, R.id.eventTitleOtherEditText))
        screen.findViewById<EditText>(R.id.eventTitleOtherEditText).setText("Village Sanitation")
        // ViewModelProvider returns the activity's own EventScheduleViewModel instance. Waiting
        // for the sub-module fetch to succeed means the next create sees the result for Other.
        val subModules = ViewModelProvider(screen as ComponentActivity)[EventScheduleViewModel::class.java]
        TestApp.idleUntil { subModules.fetchTrainingSubModuleResponse.value is UiState.Success }
        click(screen, R.id.createButton)
        assertNull(errorOf(screen, R.id.eventTitleOtherEditText))
        // "Other" has no sub-modules, so none is asked for.
        assertNull(errorOf(screen, R.id.eventSubTitleEditText))
    }

    @Test
    fun participantPagesMakeOneListWhenTurnedAndAreSearchableAfterAFailure() {
        TestApp.signIn()
        // Carries only the participant request, with no trainingData.
        val intent = Intent().putExtra("participantRequestJson", """{"role":[4],"level":"district","code":11,"villages":[101,102,103]}""")
        fun rowsOf(screen: Activity) = screen.findViewById<RecyclerView>(R.id.participantsRecyclerView).adapter!!
        // True once the view model's latest participants reply has an empty data array, which is
        // the reply that ends paging.
        fun lastPageCame(screen: ComponentActivity) = ViewModelProvider(screen)[EventListViewModel::class.java]
            .getParticipantsListResponse.value?.getAsJsonArray("data")?.size() == 0

        // Turned while the first page is held on its way, the screen keeps its one list of 11.
        val held = CountDownLatch(1)
        // Runs on the front's server thread. Each call blocks until the latch opens or 10 s pass,
        // and is refused only if await timed out. Calls are therefore held, not refused, until the
        // countDown below.
        TestApp.throughFront(backend, { _, _ -> !held.await(10, TimeUnit.SECONDS) }) {
            val turned = Robolectric.buildActivity(ParticipantsScreen::class.java, intent).setup()
            turned.configurationChange(Configuration(turned.get().resources.configuration).apply {
                orientation = Configuration.ORIENTATION_LANDSCAPE
                // Swaps the two sizes with also: a width of 320 and height of 470 become a width
                // of 470 and height of 320.
                screenWidthDp = screenHeightDp.also { screenHeightDp = screenWidthDp }
            })
            // Releases the held calls only after the rotation, so their replies reach the
            // recreated activity.
            held.countDown()
            TestApp.idleUntil { lastPageCame(turned.get()) }
            // The rotation must not duplicate rows or restart paging.
            assertEquals(11, rowsOf(turned.get()).itemCount)
        }

        // The second page fails: paging ends, and the ten rows loaded can be searched.
        lateinit var screen: Activity
        // Refuses only calls whose body asks for page 2, so page 1 loads its ten rows and page 2
        // gets status 500.
        TestApp.throughFront(backend, { _, body -> body.contains("\"page\":2") }) {
            screen = Robolectric.buildActivity(ParticipantsScreen::class.java, intent).setup().get()
            TestApp.idleUntil { TestApp.refusedToast() }
        }
        // Read after the front has stopped and the setting has been restored.
        assertEquals(10, rowsOf(screen).itemCount)
        screen.findViewById<EditText>(R.id.searchEditText).setText("Anil")
        // Search works here even though the empty page never arrived, because the failure also
        // ended paging.
        TestApp.idleUntil { rowsOf(screen).itemCount == 1 }
    }

    @Test
    fun participantsScreenRefusesNoSelectionAndBadOtherUsers() {
        TestApp.signIn()
        // The request has no villages, and trainingData is an empty JSON object.
        val intent = Intent().putExtra("participantRequestJson", """{"role":[4],"level":"district","code":11}""")
            .putExtra("trainingData", "{}")
        val screen = Robolectric.buildActivity(ParticipantsScreen::class.java, intent).setup().get()
        click(screen, R.id.createTrainingButton)
        // Create with nothing selected only toasts, and no screen starts.
        assertEquals("Please select participants", ShadowToast.getTextOfLatestToast())

        // Clears the toast first so a stale one is not read. Gender is a spinner position, and the
        // dialog is returned so the caller can check whether it is still showing.
        fun addUser(name: String, mobile: String, gender: Int): Dialog {
            ShadowToast.reset()
            click(screen, R.id.addUserTextView)
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.nameEditText).setText(name)
            dialog.findViewById<EditText>(R.id.mobileEditText).setText(mobile)
            dialog.findViewById<Spinner>(R.id.genderSpinner).setSelection(gender)
            dialog.findViewById<View>(R.id.addButton).performClick()
            return dialog
        }
        // Shadows the class's errorOf and reads the error straight from the dialog's field.
        fun errorOf(dialog: Dialog, id: Int) = dialog.findViewById<EditText>(id).error?.toString()

        // A two-letter name is rejected on the name field.
        var dialog = addUser("Al", "9876543210", 1)
        assertEquals("Name must be at least 3 characters", errorOf(dialog, R.id.nameEditText))
        // The same ten digits starting with 5 instead of 9 are rejected as a mobile number.
        dialog = addUser("Alka", "5876543210", 1)
        assertEquals("Enter a valid 10-digit mobile number", errorOf(dialog, R.id.mobileEditText))
        // Gender position 0 is refused with a toast, and the dialog stays open.
        dialog = addUser("Alka", "9876543210", 0)
        assertEquals("Please select gender", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // Valid input closes the dialog.
        dialog = addUser("Alka", "9876543210", 1)
        assertFalse(dialog.isShowing)
        // A second user with the same mobile number is refused even with another name and gender,
        // and the dialog stays open.
        dialog = addUser("Alka Two", "9876543210", 2)
        assertEquals("User already exists", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // The one added user counts as selected.
        assertEquals("Total selected users : 1", screen.findViewById<TextView>(R.id.showUserTextView).text)
    }
}
