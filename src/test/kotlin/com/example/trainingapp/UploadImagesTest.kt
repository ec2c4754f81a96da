/*
 * Drives the training photo upload under Robolectric. Each test gets a fresh BackendStub, which
 * tearDown stops. setUp writes two 4×4 PNGs that differ only in pixel (0,0), so the two picked
 * files have different bytes. The main test marks today's attendance, sets a GPS fix, picks both
 * photos through the card pickers and uploads them, then downloads each listed URL and compares it
 * with its file in pick order. The other two tests check that a single photo, or a failed PUT,
 * leaves nothing listed.
 */
package com.example.trainingapp

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.example.trainingapp.ui.activities.AttendanceActivity
import com.example.trainingapp.ui.activities.MarkAttendanceActivity
import com.example.trainingapp.ui.activities.UploadImageActivity
import com.example.trainingapp.ui.viewmodels.EventScheduleViewModel
import com.example.trainingapp.util.UiState
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.imageio.ImageIO
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.*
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
class UploadImagesTest {
    private lateinit var backend: BackendStub
    private lateinit var photos: List<File>
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same dd-MM-yyyy string goes into selectedDate, eventDate and upload_date, so every step
     * of a test addresses one day.
     */
    private val today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))
    private val http = OkHttpClient()
    /**
     * Index i pairs photos[i] with cards[i]: photo0 goes to event1CV and photo1 to event2CV.
     */
    private val cards = listOf(R.id.event1CV, R.id.event2CV)

    @Before
    fun setUp() {
        backend = TestApp.startBackend()
        val dir = Files.createTempDirectory("photos").toFile()
        photos = listOf(0xff0000, 0x0000ff).mapIndexed { i, rgb ->
            val image = BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, rgb) }
            File(dir, "photo$i.png").also { ImageIO.write(image, "png", it) }
        }
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun uploadsTheDaysPhotosFromTheAttendanceList() {
        val dashboard = TestApp.signIn()
        val id = seedTraining()
        val mark = open<MarkAttendanceActivity>(Intent(app, MarkAttendanceActivity::class.java)
            .putExtra("eventId", id).putExtra("selectedDate", today).putExtra("showParticipants", true))
        TestApp.idleUntil { mark.findViewById<RecyclerView>(R.id.attendeesRecyclerView).adapter!!.itemCount == 2 }
        mark.findViewById<CheckBox>(R.id.checkBoxSelectAll).performClick()
        mark.findViewById<View>(R.id.markAttendanceButton).performClick()
        TestApp.idleUntil { mark.isFinishing }

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val gps = LocationManager.GPS_PROVIDER
        // The permission and the last GPS fix are set before the upload screen is created, so they
        // are in place from its first lifecycle call.
        shadowOf(app.getSystemService(LocationManager::class.java))
            .setLastKnownLocation(gps, Location(gps).apply { latitude = 18.52; longitude = 73.85 })
        val upload = openUploadScreen(dashboard)
        photos.forEachIndexed { i, photo -> pick(upload, cards[i], photo) }
        upload.findViewById<View>(R.id.uploadImageButton).performClick()
        TestApp.idleUntil { upload.isFinishing }
        // Reads only the latest toast, so earlier toasts are not checked here.
        assertEquals("Images uploaded successfully", ShadowToast.getTextOfLatestToast())

        val urls = images(id)
        // zip stops at the shorter list, so without this size check a missing URL would pass
        // unnoticed.
        assertEquals(2, urls.size)
        // Pairs by position, so the listed order must match the pick order; because the files
        // differ, a swap fails the byte comparison.
        urls.zip(photos).forEach { (url, photo) ->
            val bytes = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
            assertArrayEquals(photo.readBytes(), bytes)
        }

        // Opened again, it shows the day's photos
        val again = openUploadScreen(dashboard)
        // Waits until the second card shows a bitmap 4 pixels wide, the width of the PNGs from
        // setUp.
        TestApp.idleUntil {
            (again.findViewById<ImageView>(R.id.event2IV).drawable as? BitmapDrawable)?.bitmap?.width == 4
        }
        // showedToast matches any toast shown so far, not only the latest.
        assertTrue(ShadowToast.showedToast("Images already uploaded for this day"))
    }

    @Test
    fun aMissingPhotoIsRefused() {
        val id = seedTraining()
        val upload = uploadScreenFor(id)
        pick(upload, R.id.event1CV, photos[0])
        upload.findViewById<View>(R.id.uploadImageButton).performClick()
        assertEquals("Please select both images", ShadowToast.getTextOfLatestToast())
        // A null value shows that no presigned-URL response was posted after the refusal.
        assertNull(viewModel(upload).getPreSignedUploadUrlResponse.value)
        assertTrue(images(id).isEmpty())
    }

    @Test
    fun aFailedPutStopsTheUpload() {
        val id = seedTraining()
        val upload = uploadScreenFor(id)
        photos.forEachIndexed { i, photo -> pick(upload, cards[i], photo) }
        // The predicate matches only PUT requests, and both the click and the wait for the failure
        // toast run inside the block.
        TestApp.throughFront(backend, { method, _ -> method == "PUT" }) {
            upload.findViewById<View>(R.id.uploadImageButton).performClick()
            TestApp.idleUntil { ShadowToast.showedToast("Image upload failed") }
        }

        // After the failure the screen stays open, no upload response is posted and nothing is
        // listed for today.
        assertFalse(upload.isFinishing)
        assertNull(viewModel(upload).uploadImagesResponse.value)
        assertTrue(images(id).isEmpty())
    }

    /** The dashboard's attendance card, then the upload icon of the training and its first day, today. */
    private fun openUploadScreen(dashboard: Activity): UploadImageActivity {
        dashboard.findViewById<View>(R.id.attendanceCV).performClick()
        val attendance = open<AttendanceActivity>()
        val list = attendance.findViewById<RecyclerView>(R.id.recyclerView)
        TestApp.idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.uploadImageView).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        return open()
    }

    /**
     * The default intent is computed on each call, so open<X>() waits for the next start of X;
     * setup() then creates, starts and resumes the activity and makes it visible.
     */
    private inline fun <reified T : Activity> open(intent: Intent = started(T::class.java)): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /** The next start of that screen; started activities are listed app-wide, so others are skipped. */
    private fun started(screen: Class<*>): Intent {
        var intent: Intent? = null
        TestApp.idleUntil {
            // nextStartedActivity removes the intent it returns, so starts of other screens are
            // consumed and dropped.
            intent = shadowOf(app).nextStartedActivity
            intent?.component?.className == screen.name
        }
        // When the condition holds, intent is non-null because its class name matched.
        return intent!!
    }

    private fun uploadScreenFor(id: Int) = open<UploadImageActivity>(Intent(app, UploadImageActivity::class.java)
        .putExtra("eventDate", today).putExtra("eventData", """{"id":$id,"title":"Budget Planning"}"""))
        .also { upload -> TestApp.idleUntil { viewModel(upload).fetchUploadedImagesResponse.value is UiState.Success } }

    /** Taps the card, answers its picker with a content Uri (file:// needs --add-opens java.base/java.io). */
    private fun pick(upload: UploadImageActivity, card: Int, photo: File) {
        upload.findViewById<View>(card).performClick()
        val request = shadowOf(upload).nextStartedActivityForResult
        // The card must launch ACTION_GET_CONTENT for a result; any other request fails here
        // rather than later.
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The Uri embeds the file name, so photo0 and photo1 get distinct Uris.
        val uri = Uri.parse("content://picker.test/${photo.name}")
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { photo.inputStream() }
        shadowOf(upload).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /**
     * ViewModelProvider returns the instance already stored for this activity and class, and
     * creates one only if none exists.
     */
    private fun viewModel(upload: UploadImageActivity) = ViewModelProvider(upload)[EventScheduleViewModel::class.java]

    private fun seedTraining() =
        TestApp.seedTraining("Budget Planning", LocalDate.now(), 2, listOf("member01", "member02"))

    private fun images(id: Int) = TestApp.api {
        // Asks for this training's images on today's date and keeps the image_url of each entry.
        fetchTrainingImages(TestApp.body("""{"training_id":$id,"upload_date":"$today"}"""))
    }["data"].asJsonArray.map { it.asJsonObject["image_url"].asString }
}
