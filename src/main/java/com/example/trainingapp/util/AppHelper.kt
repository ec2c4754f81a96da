/*
 * Stateless helpers shared by the screens. They turn JSON text into Retrofit request bodies, read
 * the saved login reply back through PreferenceManager, and read the installed version code. They
 * also hold small UI pieces: the update prompt, short toasts and closing the shared progress
 * dialog.
 */
package com.example.trainingapp.util

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.pm.PackageInfoCompat
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object AppHelper {

    /**
     * Wraps already-serialized JSON text unchanged. LoginViewModel passes JsonObject.toString()
     * here for both sign-in requests.
     */
    fun stringToRequestBodyConverter(json: String): RequestBody {
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    /**
     * The "data" object of the saved login reply, or null before a login.
     */
    fun getUserDataJson(context: Context): JSONObject? {
        val userData = PreferenceManager(context).getString("user_data", "")
        // An empty saved string counts as no login. Any non-empty text must be a JSON object, or
        // the JSONObject constructor throws.
        if (userData.isEmpty()) return null
        // optJSONObject gives null when "data" is missing or is not an object.
        return JSONObject(userData).optJSONObject("data")
    }

    /**
     * The installed versionCode, which the server's app_version is compared with.
     */
    fun getCurrentAppVersion(context: Context): Int {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // PackageInfoCompat reads the long version code on every API level, and it is narrowed to
        // Int for the comparison.
        return PackageInfoCompat.getLongVersionCode(packageInfo).toInt()
    }

    fun showUpdateDialog(context: Context) {
        // Not cancelable and with only a positive button, so the dialog stays until Update is
        // tapped, which opens the store page for this package.
        AlertDialog.Builder(context)
            .setTitle("Update Available")
            .setMessage("A new version of the app is available. Please update to continue.")
            .setCancelable(false)
            .setPositiveButton("Update") { _, _ ->
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                )
            }
            .show()
    }

    fun createShortToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun dismissProgressDialog() {
        // Called without a context, so whichever dialog ProgressHelper currently holds is closed.
        ProgressHelper.disableProgressDialog()
    }
}
