/*
 * Displays one certificate document in a web view and offers it for download. onCreate sets up the
 * toolbar and insets, then reads the document address from the launching intent and stops after a
 * toast if it is missing or empty. Otherwise it loads the address through a remote PDF viewer page
 * and wires the download button to DocumentHelper with the raw address. onDestroy releases the web
 * view.
 */
package com.example.trainingapp.ui.activities

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.example.trainingapp.databinding.ActivityReportViewBinding
import com.example.trainingapp.util.DocumentHelper

/**
 * Shows the certificate PDF at the "certificate_url" extra on the report screen's layout, through
 * the same embedded viewer as ReportViewActivity.
 */
class CertificateViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReportViewBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root by the system bar insets so the toolbar and viewer are not drawn under the
        // status or navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = "Certificate"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // orEmpty turns a missing extra into an empty string, so the single isEmpty check covers
        // both a missing and an empty extra.
        val certificateUrl = intent.getStringExtra("certificate_url").orEmpty()
        if (certificateUrl.isEmpty()) {
            Toast.makeText(this, "Invalid Certificate URL", Toast.LENGTH_LONG).show()
            // Returning here leaves the web view unloaded and the download button at the
            // visibility its layout gives it.
            return
        }
        binding.webView.settings.javaScriptEnabled = true
        // Keeps the viewer's redirects inside the web view instead of handing them to a browser.
        binding.webView.webViewClient = WebViewClient()
        // Uri.encode escapes the certificate address so its own ?, & and = characters stay inside
        // the url parameter instead of splitting the viewer's query.
        binding.webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=${Uri.encode(certificateUrl)}")
        binding.downloadFAB.visibility = View.VISIBLE
        // The download is given the raw certificate address, not the viewer link loaded above.
        binding.downloadFAB.setOnClickListener { DocumentHelper.downloadPdf(this, certificateUrl) }
    }

    override fun onDestroy() {
        // binding is assigned before the early return in onCreate, so the web view can be
        // destroyed here even when nothing was loaded.
        binding.webView.destroy()
        super.onDestroy()
    }
}
