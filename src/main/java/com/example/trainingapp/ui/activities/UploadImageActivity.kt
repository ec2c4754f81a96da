/*
 * Shows one training's details and lets the user pick two photos, then runs a chain of view model
 * calls in which each reply starts the next step. First comes a check for photos already stored
 * for the day, then a request for two upload URLs, two file uploads in order and a final record of
 * the file URLs. The chain shares the picked URIs, the two URL lists and a counter of finished
 * uploads, and the counter decides whether a finished upload starts the second file or the record.
 * No step of the chain closes the progress dialog shown for the URL request; the record's reply or
 * any failure closes it.
 */
package com.example.trainingapp.ui.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.example.trainingapp.databinding.ActivityUploadImageBinding
import com.example.trainingapp.ui.viewmodels.EventScheduleViewModel
import com.example.trainingapp.util.AppHelper
import com.example.trainingapp.util.ProgressHelper
import com.example.trainingapp.util.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Uploads the two photos of one training day: each file is PUT to an upload URL from the server,
 * one after the other, and then the file URLs are recorded with the device's last known location.
 */
class UploadImageActivity : AppCompatActivity() {
    private val eventScheduleViewModel: EventScheduleViewModel by viewModels()
    private lateinit var binding: ActivityUploadImageBinding

    /**
     * These are read in onCreate from the intent extras. They are 0 or empty when an extra or key
     * is missing.
     */
    private var trainingId = 0
    private var title = ""
    private var eventDate = ""
    /**
     * Set only by the two pickers; the upload button requires both before it asks for URLs.
     */
    private var imageUri1: Uri? = null
    private var imageUri2: Uri? = null
    /**
     * Index 0 belongs to the first photo and index 1 to the second; both lists come from one
     * reply.
     */
    private var uploadUrls = listOf<String>()
    private var fileUrls = listOf<String>()
    /**
     * Counts the successful uploadFileToS3 replies since the latest URL reply.
     */
    private var uploadedCount = 0

    /**
     * Backing out of the picker gives null, which keeps the earlier photo.
     */
    private val pickImage1 = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { imageUri1 = it; binding.event1IV.setImageURI(it) }
    }
    private val pickImage2 = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { imageUri2 = it; binding.event2IV.setImageURI(it) }
    }

    /**
     * Either permission is enough for hasLocationPermission.
     */
    private val locationPermissions =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    // The location is read at upload time, so nothing is done with the answer here.
    private val locationPermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = "Upload Images"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // A missing extra is parsed as "{}", so the id reads 0 and the text fields read empty.
        val trainingData = JSONObject(intent.getStringExtra("eventData") ?: "{}")
        trainingId = trainingData.optInt("id")
        title = trainingData.optString("title")
        eventDate = intent.getStringExtra("eventDate") ?: ""
        addRow("Title", title)
        addRow("Type", trainingData.optString("event_name"))
        addRow("Venue", trainingData.optString("venue"))
        addRow("Date", eventDate)

        // Permission is asked for once when the screen opens. A refusal does not block the upload;
        // the location is then sent as 0.0.
        if (!hasLocationPermission()) {
            locationPermission.launch(locationPermissions)
        }

        binding.event1CV.setOnClickListener { pickImage1.launch("image/*") }
        binding.event2CV.setOnClickListener { pickImage2.launch("image/*") }
        binding.uploadImageButton.setOnClickListener {
            if (imageUri1 == null || imageUri2 == null) {
                Toast.makeText(this, "Please select both images", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            eventScheduleViewModel.getPreSignedUploadUrl(trainingId.toString(), title)
        }

        observeResponse()
        // Runs on every open. When photos exist, it only shows them and a message.
        eventScheduleViewModel.fetchUploadedImages(trainingId, eventDate)
    }

    private fun observeResponse() {
        eventScheduleViewModel.fetchUploadedImagesResponse.observe(this) { result ->
            when (result) {
                is UiState.Loading -> ProgressHelper.showProgressDialog(this)

                is UiState.Success -> {
                    ProgressHelper.disableProgressDialog(this)
                    val images = JSONObject(result.data.toString()).optJSONArray("data")
                    if (images != null && images.length() > 0) {
                        // Only the first two entries are shown. With a single entry, the second
                        // card keeps whatever it showed.
                        listOf(binding.event1IV, binding.event2IV).forEachIndexed { i, imageView ->
                            images.optJSONObject(i)?.optString("image_url")?.let { loadImage(imageView, it) }
                        }
                        Toast.makeText(this, "Images already uploaded for this day", Toast.LENGTH_SHORT).show()
                    }
                }

                is UiState.Error -> {
                    ProgressHelper.disableProgressDialog()
                    Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        eventScheduleViewModel.getPreSignedUploadUrlResponse.observe(this) { result ->
            when (result) {
                is UiState.Loading -> ProgressHelper.showProgressDialog(this)

                is UiState.Success -> {
                    val json = JSONObject(result.data.toString())
                    val data = json.optJSONArray("data")
                    // A status other than 200, a missing data array or fewer than two entries ends
                    // the chain with the server's message. Entries past the second are ignored.
                    if (json.optInt("status") != 200 || data == null || data.length() < 2) {
                        ProgressHelper.disableProgressDialog(this)
                        Toast.makeText(this, json.optString("message"), Toast.LENGTH_SHORT).show()
                        return@observe
                    }
                    uploadUrls = (0..1).map { data.getJSONObject(it).optString("upload_url") }
                    fileUrls = (0..1).map { data.getJSONObject(it).optString("file_url") }
                    // Reset so that a new press of the upload button counts from zero again.
                    uploadedCount = 0
                    // The second photo goes up when the first one's Success arrives below.
                    eventScheduleViewModel.uploadFileToS3(imageUri1!!, uploadUrls[0])
                }

                is UiState.Error -> {
                    ProgressHelper.disableProgressDialog()
                    Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        eventScheduleViewModel.uploadFileToS3Response.observe(this) { result ->
            when (result) {
                is UiState.Loading -> {}

                is UiState.Success -> {
                    // The first Success starts the second file and the second Success starts the
                    // record.
                    uploadedCount++
                    if (uploadedCount == 1) {
                        eventScheduleViewModel.uploadFileToS3(imageUri2!!, uploadUrls[1])
                    } else {
                        // The location is read only now, after both files are up.
                        val location = lastKnownLocation()
                        eventScheduleViewModel.uploadImages(
                            trainingId.toString(),
                            title,
                            (location?.latitude ?: 0.0).toString(),
                            (location?.longitude ?: 0.0).toString(),
                            eventDate,
                            AppHelper.getUserDataJson(this)?.optString("username") ?: "",
                            fileUrls
                        )
                    }
                }

                is UiState.Error -> {
                    // A failure of either file ends the chain, so the second file is never tried
                    // after the first fails. Pressing upload again asks for new URLs.
                    ProgressHelper.disableProgressDialog()
                    Toast.makeText(this, "Image upload failed", Toast.LENGTH_SHORT).show()
                }
            }
        }

        eventScheduleViewModel.uploadImagesResponse.observe(this) { result ->
            when (result) {
                is UiState.Loading -> ProgressHelper.showProgressDialog(this)

                is UiState.Success -> {
                    ProgressHelper.disableProgressDialog(this)
                    val json = JSONObject(result.data.toString())
                    // Only status 200 closes the screen; any other status shows the message and
                    // stays.
                    if (json.optInt("status") == 200) {
                        Toast.makeText(this, json.optString("response"), Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        Toast.makeText(this, json.optString("message"), Toast.LENGTH_SHORT).show()
                    }
                }

                is UiState.Error -> {
                    ProgressHelper.disableProgressDialog()
                    Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Adds one two-column row: the label in bold, then the value. setPadding takes pixels.
     */
    private fun addRow(label: String, value: String) {
        val row = TableRow(this)
        row.addView(TextView(this).apply {
            text = label
            setTypeface(null, Typeface.BOLD)
            setPadding(16, 8, 32, 8)
        })
        row.addView(TextView(this).apply {
            text = value
            setPadding(0, 8, 16, 8)
        })
        binding.tableLayout.addView(row)
    }

    /** Fetches an uploaded photo on the IO dispatcher; a failed fetch leaves the card empty. */
    private fun loadImage(imageView: ImageView, url: String) {
        // lifecycleScope cancels the fetch when the activity is destroyed, and the bitmap is set
        // back on the main thread.
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                // runCatching turns a bad URL or a network failure into null. A missing body or
                // bytes that are not an image also decode to null.
                runCatching {
                    // use closes the response after decoding.
                    OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
                        BitmapFactory.decodeStream(it.body?.byteStream())
                    }
                }.getOrNull()
            }
            bitmap?.let { imageView.setImageBitmap(it) }
        }
    }

    private fun hasLocationPermission() =
        locationPermissions.any {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }

    /** GPS first, then the network provider; null without a permission or a fix. */
    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(): Location? {
        if (!hasLocationPermission()) return null
        // The GPS reply is tried first. If it is null or throws, the network provider's last fix
        // is used.
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        // Before Android 12 the GPS provider throws with only the coarse permission.
        return runCatching { locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) }.getOrNull()
            ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
    }
}
