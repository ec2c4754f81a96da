/*
 * Robolectric tests of the reports area. They cover the list of completed trainings, each
 * training's info dialog, its PDF report, participant certificates and the consolidated report,
 * and also the handling of signed links and failed pages. Each test runs against a fresh local
 * backend. viewed() reads which file URL the WebView was asked to show, and lastDownload reads
 * what was queued for download.
 */
package com.example.trainingapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.trainingapp.TrainingListTest.Companion.lastDownload
import com.example.trainingapp.TestApp.row
import com.example.trainingapp.TestApp.scrollAgain
import com.example.trainingapp.TestApp.seedTraining
import com.example.trainingapp.TrainingListTest.Companion.title
import com.example.trainingapp.ui.activities.CertificateUserListActivity
import com.example.trainingapp.ui.activities.CertificateViewActivity
import com.example.trainingapp.ui.activities.ReportActivity
import com.example.trainingapp.ui.activities.ReportViewActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.BackendStub

@RunWith(RobolectricTestRunner::class)
class ReportsTest {

    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = TestApp.startBackend()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun `reports list completed trainings with their report, certificates and the consolidated report`() {
        val today = LocalDate.now()
        val held = today.minusDays(10)
        // Ten days ago for two days, so it is completed; the ongoing and upcoming trainings seeded
        // next must not be listed.
        val done = seedTraining("Accounts and Audit", held, 2, listOf("member01", "member02"))
        seedTraining("Gram Sabha Procedures", today, 2)
        seedTraining("Budget Planning", today.plusDays(3), 1)
        // Only member01 attended, so only member01 can get a certificate.
        val attendance = TestApp.json(
            "marked_by" to "officer1", "training_id" to "$done",
            "training_date" to held.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
            "attendance" to listOf(
                mapOf("participant_id" to "member01", "attendance_status" to 1),
                mapOf("participant_id" to "member02", "attendance_status" to 0)
            )
        )
        // Attendance is stored directly through the API before signing in.
        TestApp.api { markAttendance(TestApp.body(attendance.toString())) }

        val dashboard = TestApp.signIn()
        dashboard.findViewById<View>(R.id.reportsCV).performClick()
        val intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, intent.component?.className)
        val reports = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        val list = reports.findViewById<RecyclerView>(R.id.recyclerView)
        // Only the completed training is listed.
        TestApp.idleUntil { list.adapter?.itemCount == 1 }
        val row = list.row(0)
        assertEquals("Accounts and Audit", row.title())

        row.findViewById<View>(R.id.infoImageView).performClick()
        val info = ShadowDialog.getLatestDialog()
        assertEquals("Accounts and Audit", info.findViewById<TextView>(R.id.eventTitleEditText).text.toString())
        // The end date is the day after the start, the second of two days, in LocalDate.toString
        // form.
        assertEquals(held.plusDays(1).toString(), info.findViewById<TextView>(R.id.eventEndDateEditText).text.toString())
        info.dismiss()

        // The consolidated report of the user's level downloads.
        reports.findViewById<View>(R.id.downloadCRButton).performClick()
        TestApp.idleUntil { ShadowToast.getTextOfLatestToast() == "Download started" }
        // The consolidated report's URL carries the signed-in username.
        assertEquals("${backend.baseUrl()}reports/consolidated-officer1.pdf", lastDownload(reports))

        // The PDF icon shows the training's report, and its button downloads it.
        row.findViewById<View>(R.id.deleteEventImageView).performClick()
        val reportIntent = shadowOf(reports).nextStartedActivity
        assertEquals(done, reportIntent.getIntExtra("training_id", 0))
        val reportView = Robolectric.buildActivity(ReportViewActivity::class.java, reportIntent).setup().get()
        val pdfUrl = "${backend.baseUrl()}reports/$done.pdf"
        // The viewer receives the PDF URL as the url query parameter of the page it loads.
        TestApp.idleUntil { viewed(reportView) == pdfUrl }
        reportView.findViewById<View>(R.id.downloadFAB).performClick()
        assertEquals(pdfUrl, lastDownload(reportView))

        val context = RuntimeEnvironment.getApplication()
        // Training id 0 is refused with a toast.
        Robolectric.buildActivity(ReportViewActivity::class.java, Intent(context, ReportViewActivity::class.java)
            .putExtra("training_id", 0)).setup()
        assertEquals("Invalid Training ID", ShadowToast.getTextOfLatestToast())

        // Certificates: none selected is refused; generated for member01, the row opens it.
        row.findViewById<View>(R.id.certificateEventImageView).performClick()
        val usersIntent = shadowOf(reports).nextStartedActivity
        assertEquals(CertificateUserListActivity::class.java.name, usersIntent.component?.className)
        assertEquals(done, usersIntent.getIntExtra("trainingID", 0))
        val users = Robolectric.buildActivity(CertificateUserListActivity::class.java, usersIntent).setup().get()
        val userList = users.findViewById<RecyclerView>(R.id.certificateRecyclerView)
        TestApp.idleUntil { userList.adapter?.itemCount == 1 }
        // Generating with nothing checked is refused.
        users.findViewById<View>(R.id.generateCertificateButton).performClick()
        assertEquals("Select participants first", ShadowToast.getTextOfLatestToast())
        userList.row(0).findViewById<View>(R.id.checkBox).performClick()
        users.findViewById<View>(R.id.generateCertificateButton).performClick()
        // Waits until the row shows its PDF icon, the sign that a certificate exists for it.
        TestApp.idleUntil {
            userList.adapter?.itemCount == 1 && userList.row(0).findViewById<View>(R.id.pdfImageView).visibility == View.VISIBLE
        }
        userList.row(0).findViewById<View>(R.id.pdfImageView).performClick()
        val certificateIntent = shadowOf(users).nextStartedActivity
        // Certificate URLs are built from the training id and the participant id.
        val certificateUrl = "${backend.baseUrl()}certificates/$done-member01.pdf"
        assertEquals(certificateUrl, certificateIntent.getStringExtra("certificate_url"))
        val certificate = Robolectric.buildActivity(CertificateViewActivity::class.java, certificateIntent).setup().get()
        TestApp.idleUntil { viewed(certificate) == certificateUrl }
        certificate.findViewById<View>(R.id.downloadFAB).performClick()
        assertEquals(certificateUrl, lastDownload(certificate))

        // An empty certificate URL is refused with a toast.
        Robolectric.buildActivity(CertificateViewActivity::class.java, Intent(context, CertificateViewActivity::class.java)
            .putExtra("certificate_url", "")).setup()
        assertEquals("Invalid Certificate URL", ShadowToast.getTextOfLatestToast())
    }

    /** The link that the embedded viewer is asked to show. */
    private fun viewed(screen: Activity) = shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        ?.let { Uri.parse(it).getQueryParameter("url") }

    @Test
    fun `a signed link reaches the viewer whole`() {
        // A link with its own query string, which must survive being passed on as a single
        // parameter.
        val signed = "${backend.baseUrl()}reports/7.pdf?signature=a1&expires=99"
        val reply = JSONObject().put("status", 200).put("pdf_url", signed).toString().toByteArray()
        // A small HTTP server on a free loopback port answers every path with that reply.
        val front = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex -> ex.sendResponseHeaders(200, reply.size.toLong()); ex.responseBody.write(reply); ex.close() }
            start()
        }
        // The app is pointed at this server through the system property, so the report request
        // gets the signed link.
        System.setProperty("trainingapp.backend", "http://127.0.0.1:${front.address.port}/")
        val context = RuntimeEnvironment.getApplication()
        val report = Robolectric.buildActivity(ReportViewActivity::class.java, Intent(context, ReportViewActivity::class.java)
            .putExtra("training_id", 7)).setup().get()
        TestApp.idleUntil { viewed(report) != null }
        front.stop(0)
        // The whole link, signature and expiry included, is what the viewer's url parameter
        // decodes to.
        assertEquals(signed, viewed(report))
        val certificate = Robolectric.buildActivity(CertificateViewActivity::class.java,
            Intent(context, CertificateViewActivity::class.java).putExtra("certificate_url", signed)).setup().get()
        // The certificate screen passes the link on the same way, right after setup.
        assertEquals(signed, viewed(certificate))
    }

    @Test
    fun `a page of certificate participants that fails is asked for again`() {
        val held = LocalDate.now().minusDays(10)
        val people = (1..11).map { "member%02d".format(it) } + "secretary01"
        val done = seedTraining("Accounts and Audit", held, 1, people)
        val attendance = TestApp.json("marked_by" to "officer1", "training_id" to "$done",
            "training_date" to held.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
            "attendance" to people.map { mapOf("participant_id" to it, "attendance_status" to 1) })
        TestApp.api { markAttendance(TestApp.body(attendance.toString())) }
        TestApp.signIn()
        lateinit var list: RecyclerView
        // Inside the block, the page-2 request fails, and scrolling repeats until the refusal
        // toast appears.
        TestApp.throughFront(backend, { _, body -> body.contains("\"page\":2") }) {
            list = Robolectric.buildActivity(CertificateUserListActivity::class.java, Intent().putExtra("trainingID", done))
                .setup().get().findViewById(R.id.certificateRecyclerView)
            TestApp.idleUntil { TestApp.refusedToast().also { if (!it) list.scrollAgain() } }
        }
        // With page 2 failed, only the first ten participants are shown.
        assertEquals(10, list.adapter?.itemCount)
        // Outside the block, scrolling again asks for page 2 and all twelve are listed.
        TestApp.idleUntil { list.scrollAgain(); list.adapter?.itemCount == 12 }
    }
}
