/*
 * Queues one PDF download per call with the system DownloadManager and confirms with a short
 * toast. The transfer itself is carried out by that system service, not by this code.
 */
package com.example.trainingapp.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.widget.Toast

object DocumentHelper {

    /**
     * Hands the PDF at url to the system's DownloadManager, which saves it to the public Downloads
     * folder.
     */
    fun downloadPdf(context: Context, url: String) {
        // The millisecond timestamp gives calls made at different milliseconds different file
        // names in Downloads.
        val fileName = "report_${System.currentTimeMillis()}.pdf"
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setDescription("Downloading PDF...")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The id returned by enqueue is not kept. The toast only means the request was queued, not
        // that it finished.
        downloadManager.enqueue(request)
        Toast.makeText(context, "Download started", Toast.LENGTH_SHORT).show()
    }
}
