/*
 * Fetches an event report for the training id passed in the intent and shows the returned PDF
 * inside a WebView. The view model's report response is observed as a UiState stream: Loading
 * shows the progress dialog, Success is parsed as JSON for a status and a pdf_url, and Error shows
 * its message. A usable URL is loaded through an embedded viewer and also enables a download
 * button. The WebView client and the observer share one progress dialog, so whichever reaches a
 * final outcome last dismisses it.
 */
package com.example.trainingapp.ui.activities

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.example.trainingapp.databinding.ActivityReportViewBinding
import com.example.trainingapp.ui.viewmodels.EventScheduleViewModel
import com.example.trainingapp.util.DocumentHelper
import com.example.trainingapp.util.ProgressHelper
import com.example.trainingapp.util.UiState
import org.json.JSONObject

class ReportViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReportViewBinding
    private val eventScheduleViewModel: EventScheduleViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = "Event Report"
            setDisplayHomeAsUpEnabled(true)
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // The WebView is configured before any request is made, so a PDF URL that arrives later
        // always loads into a WebView that already has its client and settings.
        setupWebView()
        observeResponse()

        // A missing extra yields the default 0, which is treated as invalid, so no request is sent
        // for it.
        val trainingId = intent.getIntExtra("training_id", 0)
        if (trainingId != 0) {
            eventScheduleViewModel.getReportPDF(trainingId)
        } else {
            showError("Invalid Training ID")
        }
    }

    private fun setupWebView() = binding.webView.apply {
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Cached copies are used whenever they exist, even if stale, and the network is used
            // only when nothing is cached.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            builtInZoomControls = true
            displayZoomControls = false
            useWideViewPort = true
            loadWithOverviewMode = true
            allowFileAccess = true
        }
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        webViewClient = object : WebViewClient() {
             override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                 ProgressHelper.showProgressDialog(this@ReportViewActivity)
            }
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                ProgressHelper.disableProgressDialog()
            }

            // This also fires for failed subresource requests; only the page itself failing hides
            // the dialog and shows the toast.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // A null request compares as not false and so counts as the main frame.
                if (request?.isForMainFrame == false) return
                ProgressHelper.disableProgressDialog()
                showError("Failed to load PDF")
            }
        }
    }

    private fun observeResponse() {
        eventScheduleViewModel.getReportPDFResponse.observe(this) { state ->
            when (state) {
                is UiState.Loading -> ProgressHelper.showProgressDialog(this)
                is UiState.Success -> {
                    ProgressHelper.disableProgressDialog(this)
                    try {
                        // The payload is read via its string form, so anything that is not a JSON
                        // object throws and lands in the catch below.
                        val jsonObject = JSONObject(state.data.toString())
                        // A missing status reads as 0. For example, {"status":404,"message":"Not
                        // found"} shows "Not found", and a body without a message shows "Unknown
                        // error".
                        if (jsonObject.optInt("status") == 200) {
                            val pdfUrl = jsonObject.optString("pdf_url")
                            if (pdfUrl.isNotEmpty()) {
                                // This shows the dialog again; it is cleared when the page becomes
                                // visible or its main frame fails.
                                loadPdfFast(pdfUrl)
                            } else showError("PDF URL not provided")
                        } else showError(jsonObject.optString("message", "Unknown error"))
                    } catch (_: Exception) {
                        showError("Data parsing failed")
                    }
                }
                is UiState.Error -> {
                    ProgressHelper.disableProgressDialog()
                    Toast.makeText(this, state.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun loadPdfFast(pdfUrl: String) {
        // WebView cannot render PDF itself, so the file is shown through Google Drive's embedded
        // viewer; pdfUrl is encoded into its query, so its own parameters stay part of it.
        val finalPdfUrl = "https://drive.google.com/viewerng/viewer?embedded=true&url=${Uri.encode(pdfUrl)}"

        ProgressHelper.showProgressDialog(this)
        // Posting defers the load to the view's message queue instead of loading within the
        // observer callback.
        binding.webView.post { binding.webView.loadUrl(finalPdfUrl) }

        binding.downloadFAB.visibility = View.VISIBLE
        // The download uses the original PDF URL, not the viewer wrapper.
        binding.downloadFAB.setOnClickListener { DocumentHelper.downloadPdf(this, pdfUrl) }
    }

    private fun showError(message: String) {
        ProgressHelper.disableProgressDialog()
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        // The WebView is released here, so it must not be touched by any callback after this
        // point.
        binding.webView.destroy()
        super.onDestroy()
    }
}
