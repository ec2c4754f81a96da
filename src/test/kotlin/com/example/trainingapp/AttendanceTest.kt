/*
 * Robolectric tests that drive the attendance screens end to end against a local backend, started
 * before each test and stopped after it. Each test seeds trainings with TestApp.seedTraining,
 * signs in and builds activities with Robolectric. It then waits in TestApp.idleUntil for the
 * asynchronous replies before checking RecyclerView rows, dialogs, toasts and started intents.
 * Stored results are read back by calling the backend directly through TestApp.api.
 * TestApp.throughFront picks out page-2 requests so the tests can check that failed pages are
 * asked for again.
 */
package com.example.trainingapp

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.example.trainingapp.TestApp.row
import com.example.trainingapp.TestApp.scrollAgain
import com.example.trainingapp.TestApp.seedTraining
import com.example.trainingapp.ui.activities.AttendanceActivity
import com.example.trainingapp.ui.activities.MarkAttendanceActivity
import com.example.trainingapp.ui.activities.UploadImageActivity
import com.example.trainingapp.ui.viewmodels.EventListViewModel
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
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
class AttendanceTest {

    private lateinit var backend: BackendStub
    /**
     * JUnit 4 makes a new instance for each test, so this is the date on which that test started.
     */
    private val today = LocalDate.now()
    /**
     * Day-month-year with two-digit day and month, the form used in the intents and request bodies
     * here.
     */
    private val dmy = DateTimeFormatter.ofPattern("dd-MM-yyyy")

    @Before fun setUp() { backend = TestApp.startBackend() }

    @After fun tearDown() = backend.stop()

    /**
     * Defaults to the participant name view, which is what list.row(n).text() reads in the
     * attendee list.
     */
    private fun View.text(id: Int = R.id.participantNameTextView) = findViewById<TextView>(id).text.toString()

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Reads an AppCompat AlertDialog's title through its alertTitle view; the !! fails the test if
     * there is no such view.
     */
    private fun Dialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    /** The stand-in's participants of the training, with is_selected for [date]. */
    private fun participants(id: Int, date: LocalDate) = TestApp.api {
        // The same request body the marking screen sends, with the id as a string and the date in
        // dmy form.
        fetchParticipantsByTrainingId(TestApp.body("""{"event_id":"$id","date":"${date.format(dmy)}"}"""))
    }["data"].asJsonObject["attendee_list"].asJsonArray.map { it.asJsonObject }

    /**
     * The last attendee page the screen's own EventListViewModel received. An empty attendee_list
     * means the backend had no more pages, which is how the tests know paging has finished.
     */
    private fun lastPage(screen: MarkAttendanceActivity) =
        ViewModelProvider(screen)[EventListViewModel::class.java].fetchParticipantsByTrainingIdResponse.value
            ?.getAsJsonObject("data")?.getAsJsonArray("attendee_list")

    @Test
    fun `a day is marked from the dashboard and stored`() {
        // An upcoming training gives the list a second row to check beside today's.
        seedTraining("Budget Planning", today.plusDays(4), 1)
        // Twelve participants, so at ten a page the attendee list needs a second page of two.
        val people = (1..11).map { "member%02d".format(it) } + "secretary01"
        // Two days starting today, so the date dialog later lists today and tomorrow.
        val id = seedTraining("Gram Sabha Procedures", today, 2, people)
        // The card click only records an intent; the attendance activity is built from that intent
        // below.
        val dashboard = TestApp.signIn().apply { findViewById<View>(R.id.attendanceCV).performClick() }
        val attendance = Robolectric.buildActivity(AttendanceActivity::class.java,
            shadowOf(dashboard).nextStartedActivity).setup().get()
        val trainings = attendance.findViewById<RecyclerView>(R.id.recyclerView)
        TestApp.idleUntil { trainings.adapter?.itemCount == 2 }
        // The ongoing training is row 0 even though it was seeded second.
        val upcoming = trainings.row(1)
        assertEquals("Status: Upcoming", upcoming.text(R.id.statusTextView))
        // Neither the mark icon nor the upload icon shows for a training that has not started.
        assertFalse(upcoming.shown(R.id.markAttendanceEventImageView) || upcoming.shown(R.id.uploadImageView))
        val row = trainings.row(0)
        assertEquals("Gram Sabha Procedures", row.text(R.id.eventTitleTextView))
        assertEquals("Status: Ongoing", row.text(R.id.statusTextView))
        assertTrue(row.shown(R.id.markAttendanceEventImageView) && row.shown(R.id.uploadImageView))

        // The date dialog lists the training's two days; today opens the marking screen.
        row.findViewById<View>(R.id.markAttendanceEventImageView).performClick()
        val days = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(listOf(today.format(dmy), today.plusDays(1).format(dmy)),
            (0 until days.count).map { days.adapter.getItem(it).toString() })
        // Position 0 is today, the first of the two listed days.
        days.performItemClick(null, 0, 0)
        val intent = shadowOf(attendance).nextStartedActivity
        assertEquals(MarkAttendanceActivity::class.java.name, intent.component?.className)
        // Each default passed here is the opposite of the expected value, so a missing extra fails
        // the assertion.
        assertEquals(listOf(id, today.format(dmy), true, false), listOf(intent.getIntExtra("eventId", 0),
            intent.getStringExtra("selectedDate"), intent.getBooleanExtra("showParticipants", false),
            intent.getBooleanExtra("showButtonsForPreviousDay", true)))

        // Ten attendees a page; scrolling brings the last two, then the empty page ends paging.
        val screen = Robolectric.buildActivity(MarkAttendanceActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.attendeesRecyclerView)
        TestApp.idleUntil { list.adapter?.itemCount == 10 }
        // Scrolls every time the condition is polled. It stops once both remaining attendees are
        // shown and the last page received is empty, which proves the screen asked past the end.
        TestApp.idleUntil {
            list.scrollBy(0, 10_000)
            list.adapter?.itemCount == 12 && lastPage(screen)?.size() == 0
        }
        val search = screen.findViewById<EditText>(R.id.searchEditText)
        // Upper case with surrounding spaces, so one match is found only if the search trims and
        // ignores case.
        search.setText("  BHARTI ")
        TestApp.idleUntil { list.adapter?.itemCount == 1 }
        assertEquals("Bharti Jadhav", list.row(0).text())
        // Clearing the search brings back all twelve loaded rows, including the second page.
        search.setText("")
        TestApp.idleUntil { list.adapter?.itemCount == 12 }

        val markButton = screen.findViewById<View>(R.id.markAttendanceButton)
        // Nothing is checked yet, so marking is refused with a toast.
        markButton.performClick()
        assertEquals("Please mark at least one present attendee", ShadowToast.getTextOfLatestToast())
        val selectAll = screen.findViewById<CheckBox>(R.id.checkBoxSelectAll)
        selectAll.performClick()
        // Unchecking row 1, member02, must also clear the select-all box.
        list.row(1).findViewById<CheckBox>(R.id.checkBox).performClick()
        assertFalse(selectAll.isChecked)
        markButton.performClick()
        // Waits for the return to the training list, which follows a successful save.
        TestApp.idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals("Attendance marked successfully", ShadowToast.getTextOfLatestToast())
        assertEquals(AttendanceActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        // Read back from the backend: only member02 is stored absent, and the other eleven are
        // present for today.
        assertEquals(people.associateWith { it != "member02" },
            participants(id, today).associate { it["id"].asString to it["is_selected"].asBoolean })
    }

    @Test
    fun `a search stays on while later attendee pages arrive`() {
        val people = (1..11).map { "member%02d".format(it) } + "secretary01"
        val id = seedTraining("Gram Sabha Procedures", today, 2, people)
        TestApp.signIn()
        val screen = Robolectric.buildActivity(MarkAttendanceActivity::class.java, Intent()
            .putExtra("eventId", id).putExtra("selectedDate", today.format(dmy))).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.attendeesRecyclerView)
        // Only the first page of ten is loaded before the search starts.
        TestApp.idleUntil { list.adapter?.itemCount == 10 }
        // "bh" finds Bharti on this page; the short list then brings Kiran Bhosale's page.
        screen.findViewById<EditText>(R.id.searchEditText).setText("bh")
        // The filtered list is short, so the screen keeps fetching pages until the backend returns
        // an empty one.
        TestApp.idleUntil { lastPage(screen)?.size() == 0 }
        TestApp.idleUntil(2_000) { list.adapter?.itemCount == 2 }
        // The match from the later page is added after the first page's match while the search
        // text stays in place.
        assertEquals(listOf("Bharti Jadhav", "Kiran Bhosale"), listOf(list.row(0).text(), list.row(1).text()))
    }

    @Test
    fun `pages of trainings and attendees that fail are asked for again`() {
        // Twelve attendees, so the marking screen needs a second attendee page.
        val id = seedTraining("Gram Sabha Procedures", today, 1, (1..11).map { "member%02d".format(it) } + "secretary01")
        // Ten more trainings make eleven in all, one more than a first page of ten.
        repeat(10) { seedTraining("Training $it", today.plusDays(it + 1L), 1) }
        TestApp.signIn()
        val trainings = Robolectric.buildActivity(AttendanceActivity::class.java).setup().get()
            .findViewById<RecyclerView>(R.id.recyclerView)
        TestApp.idleUntil { trainings.adapter?.itemCount == 10 }
        // The predicate matches requests whose body asks for page 2. Inside the block, scrolling
        // repeats until the refusal toast shows that such a request failed.
        TestApp.throughFront(backend, { _, body -> body.contains("\"page\":2") }) {
            TestApp.idleUntil { TestApp.refusedToast().also { if (!it) trainings.scrollAgain() } }
        }
        // Outside the block, scrolling again must fetch page 2 and bring the eleventh training.
        TestApp.idleUntil { trainings.scrollAgain(); trainings.adapter?.itemCount == 11 }

        // Set from inside the predicate, so this part waits on a page-2 request having reached the
        // front rather than on a toast.
        val refused = AtomicBoolean()
        // lateinit because it is assigned inside the throughFront lambda.
        lateinit var attendees: RecyclerView
        TestApp.throughFront(backend, { _, body -> body.contains("\"page\":2").also { if (it) refused.set(true) } }) {
            attendees = Robolectric.buildActivity(MarkAttendanceActivity::class.java, Intent().putExtra("eventId", id)
                .putExtra("selectedDate", today.format(dmy))).setup().get().findViewById(R.id.attendeesRecyclerView)
            TestApp.idleUntil { refused.get().also { if (!it) attendees.scrollAgain() } }
        }
        // After the block, page 2 loads and all twelve attendees are listed.
        TestApp.idleUntil { attendees.scrollAgain(); attendees.adapter?.itemCount == 12 }
    }

    @Test
    fun `another participant is checked, then added on the first day`() {
        // Two days, and showParticipants is passed below so the add-participant option is offered.
        val id = seedTraining("Gram Sabha Procedures", today, 2, listOf("member01", "member02"))
        TestApp.signIn()
        val screen = Robolectric.buildActivity(MarkAttendanceActivity::class.java, Intent()
            .putExtra("eventId", id).putExtra("selectedDate", today.format(dmy)).putExtra("showParticipants", true))
            .setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.attendeesRecyclerView)
        // Paging must be finished first, so the new participant is the only later change to the
        // list.
        TestApp.idleUntil { list.adapter?.itemCount == 2 && lastPage(screen)?.size() == 0 }

        // Each attempt opens a fresh dialog and resets toasts, so the next toast check sees only
        // this attempt.
        fun add(mobile: String, gender: Int): Dialog {
            ShadowToast.reset()
            screen.findViewById<View>(R.id.addUserTextView).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.nameEditText).setText("Sunita Rao")
            dialog.findViewById<Spinner>(R.id.genderSpinner).setSelection(gender)
            dialog.findViewById<EditText>(R.id.mobileEditText).setText(mobile)
            dialog.findViewById<View>(R.id.addButton).performClick()
            return dialog
        }
        // Nine digits, so the field shows an error and the dialog stays open.
        var dialog = add("987654321", 2)
        assertEquals("Mobile must be 10 digits", dialog.findViewById<EditText>(R.id.mobileEditText).error)
        assertTrue(dialog.isShowing)
        dialog.dismiss()
        // Gender position 0 is refused with a toast, and the dialog stays open.
        dialog = add("9876543210", 0)
        assertEquals("Please select a gender", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        dialog.dismiss()
        // Ten digits and gender position 2 pass, so the dialog closes.
        dialog = add("9876543210", 2)
        assertFalse(dialog.isShowing)

        TestApp.idleUntil { list.adapter?.itemCount == 3 }
        assertEquals("Participants added successfully", ShadowToast.getTextOfLatestToast())
        assertEquals("Sunita Rao", list.row(2).text())
        val added = participants(id, today).last()
        // The backend stores the new participant under the id "other-1", together with the entered
        // mobile number.
        assertEquals(listOf("other-1", "9876543210"), listOf(added["id"].asString, added["mobile"].asString))
    }

    @Test
    fun `the upload icon waits for the day's attendance, then goes by date`() {
        // Five days starting two days ago, so today is the third day, at picker position 2.
        val start = today.minusDays(2)
        val id = seedTraining("Gram Sabha Procedures", start, 5, listOf("member01", "member02"))
        TestApp.signIn()
        val attendance = Robolectric.buildActivity(AttendanceActivity::class.java).setup().get()
        val trainings = attendance.findViewById<RecyclerView>(R.id.recyclerView)
        TestApp.idleUntil { trainings.adapter?.itemCount == 1 }

        // Unmarked, today (third of the five days) asks for the attendance first.
        trainings.row(0).findViewById<View>(R.id.uploadImageView).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        // With no attendance for today yet, choosing today for upload shows this dialog instead of
        // the upload screen.
        TestApp.idleUntil { ShadowDialog.getLatestDialog().title() == "Action Required" }
        ShadowDialog.getLatestDialog().dismiss()

        // Marks member01 present on the first day, today and tomorrow directly through the API, so
        // every date picked below has attendance.
        for (day in listOf(start, today, today.plusDays(1))) TestApp.api {
            markAttendance(TestApp.body("""{"marked_by":"officer1","training_id":"$id","training_date":"${day.format(dmy)}",
                "attendance":[{"participant_id":"member01","attendance_status":1}]}"""))
        }
        // Calls the screen's date callback directly, as the picker would, with midnight of the day
        // in the system zone.
        fun pick(day: LocalDate) {
            ShadowToast.reset()
            attendance.onItemClick(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()), 0)
        }
        // The dialog count before the picks, used at the end to prove that exactly one new dialog
        // appeared.
        val dialogs = ShadowDialog.getShownDialogs().size
        pick(today)
        TestApp.idleUntil { shadowOf(attendance).peekNextStartedActivity() != null }
        val upload = shadowOf(attendance).nextStartedActivity
        assertEquals(UploadImageActivity::class.java.name, upload.component?.className)
        assertEquals(today.format(dmy), upload.getStringExtra("eventDate"))
        assertEquals(id, JSONObject(upload.getStringExtra("eventData")!!).getInt("id"))

        // Tomorrow has attendance but is in the future, so only a toast appears.
        pick(today.plusDays(1))
        TestApp.idleUntil { ShadowToast.shownToastCount() > 0 }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your selected date is in the future."))

        // The first day is in the past, so the late dialog appears.
        pick(start)
        TestApp.idleUntil { ShadowDialog.getShownDialogs().size > dialogs }
        assertEquals("You're Late", ShadowDialog.getLatestDialog().title())
        // Each click got its own day's answer once: one dialog in all, no second upload screen.
        TestApp.idleUntil { true }
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size)
        assertNull(shadowOf(attendance).peekNextStartedActivity())
    }
}
