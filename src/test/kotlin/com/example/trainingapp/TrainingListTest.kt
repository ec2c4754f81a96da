/*
 * Checks the event list screen against a fresh BackendStub for each test. Trainings are seeded
 * through the app's API before signing in, and the list is then opened from the dashboard card.
 * One test walks through paging, the info dialog, participant search and dial, the order-letter
 * download, and deleting with a reason. The TestApp row helper scrolls a position into view before
 * a row is read, and lastDownload reads the DownloadManager's Robolectric shadow.
 */
package com.example.trainingapp

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.trainingapp.TestApp.row
import com.example.trainingapp.TestApp.seedTraining
import com.example.trainingapp.ui.activities.EventListActivity
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
class TrainingListTest {

    private lateinit var backend: BackendStub

    companion object {
        /**
         * Reads the title text of a list row.
         */
        fun View.title() = findViewById<TextView>(R.id.eventTitleTextView).text.toString()

        /** The URL of the last download enqueued on the DownloadManager. */
        fun lastDownload(context: Context): String {
            val downloads = shadowOf(context.getSystemService(DownloadManager::class.java))
            // Looks up the request under the count minus one, so with three requests enqueued it
            // reads the one under 2.
            return shadowOf(downloads.getRequest(downloads.requestCount - 1L)).uri.toString()
        }
    }

    @Before
    fun startBackend() {
        backend = TestApp.startBackend()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun `the training list pages, explains, lists participants, deletes and downloads`() {
        val today = LocalDate.now()
        // Started yesterday and runs three days, so it is under way today.
        val ongoing = seedTraining("Gram Sabha Procedures", today.minusDays(1), 3)
        repeat(9) { seedTraining("Accounts $it", today.plusDays(10), 1) }
        // Seeded last, with two attendees. This makes 11 trainings in all, one more than a page
        // holds.
        seedTraining("Budget Planning", today.plusDays(5), 2, listOf("member01", "member02"))

        val dashboard = TestApp.signIn()
        dashboard.findViewById<View>(R.id.eventListCV).performClick()
        val intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(EventListActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(EventListActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)

        // Newest first, ten a page; scrolling to the end brings the eleventh.
        TestApp.idleUntil { list.adapter?.itemCount == 10 }
        assertEquals("Budget Planning", list.row(0).title())
        // Scrolling to the end makes the list ask for page 2.
        list.scrollBy(0, 10_000)
        TestApp.idleUntil { list.adapter?.itemCount == 11 }
        val ongoingRow = list.row(10)
        assertEquals("Gram Sabha Procedures", ongoingRow.title())
        // A training that is already under way offers no delete.
        assertEquals(View.GONE, ongoingRow.findViewById<View>(R.id.deleteEventImageView).visibility)

        // The order letter icon enqueues its download.
        ongoingRow.findViewById<View>(R.id.downloadFileImageView).performClick()
        // The URL is built from the stub's base URL and the training id; for id 7 it would end in
        // orders/7.pdf.
        assertEquals("${backend.baseUrl()}orders/$ongoing.pdf", lastDownload(screen))

        // Details of the training, then its participants with search and dial.
        list.row(0).findViewById<View>(R.id.infoImageView).performClick()
        val info = ShadowDialog.getLatestDialog()
        fun text(id: Int) = info.findViewById<TextView>(id).text.toString()
        assertEquals("Budget Planning", text(R.id.eventTitleEditText))
        assertEquals("Offline", text(R.id.eventTypeEditText))
        assertEquals("Block Office Hall", text(R.id.eventVenueEditText))
        assertEquals(today.plusDays(5).toString(), text(R.id.eventStartDateEditText))
        // The end date is the start date plus days minus one: starting at today plus five and
        // running two days, it ends at today plus six.
        assertEquals(today.plusDays(6).toString(), text(R.id.eventEndDateEditText))
        assertEquals("10:30", text(R.id.eventStartTimeEditText))
        // The count comes from the two attendee ids seeded with this training.
        assertEquals("2", text(R.id.totalParticipantsEditText))

        info.findViewById<View>(R.id.viewParticipantsText).performClick()
        val people = ShadowDialog.getLatestDialog()
        val peopleList = people.findViewById<RecyclerView>(R.id.participantsRecyclerView)
        TestApp.idleUntil { peopleList.adapter?.itemCount == 2 }
        // A lower-case query matches the capitalised name, so the search ignores case.
        people.findViewById<EditText>(R.id.searchEditText).setText("bharti")
        TestApp.idleUntil { peopleList.adapter?.itemCount == 1 }
        val person = peopleList.row(0)
        assertEquals("Bharti Jadhav", person.findViewById<TextView>(R.id.participantNameTextView).text.toString())
        person.findViewById<View>(R.id.callImageView).performClick()
        // The phone icon starts a dial intent carrying the participant's number; it does not place
        // a call.
        val dial = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:9876500002", dial.dataString)
        // Both dialogs are dismissed so the next latest dialog is the delete confirmation.
        people.dismiss()
        info.dismiss()

        // Delete asks for a reason: none is refused, one deletes and the list reloads without it.
        list.row(0).findViewById<View>(R.id.deleteEventImageView).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        val reason = confirm.findViewById<EditText>(R.id.reasonEditText)!!
        // An empty reason keeps the dialog open and sets an error on the reason field.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(confirm.isShowing)
        assertNotNull(reason.error)
        reason.setText("Venue unavailable")
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(confirm.isShowing)
        // After the delete the list reloads its first page, holding ten rows again.
        TestApp.idleUntil { list.adapter?.itemCount == 10 }
        assertEquals("Training deleted successfully", ShadowToast.getTextOfLatestToast())
        // Checks each of the ten reloaded rows for the deleted title.
        assertTrue((0 until 10).none { list.row(it).title() == "Budget Planning" })
    }
}
