package com.example.trainingapp.util

import android.app.Dialog
import android.content.Context
import com.example.trainingapp.R

/**
 * One progress dialog for the whole app. Showing it again replaces the one already shown, so a
 * dialog of an earlier screen never stays behind.
 */
object ProgressHelper {

    private var progressDialog: Dialog? = null

    fun showProgressDialog(context: Context, isCancelable: Boolean = false) {
        disableProgressDialog()
        progressDialog = Dialog(context).apply {
            setContentView(R.layout.layout_progress_dialog)
            setCancelable(isCancelable)
            show()
        }
    }

    fun disableProgressDialog(context: Context? = null) {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
        progressDialog = null
    }
}
