/*
 * Robolectric tests of the login screen. They cover a valid sign-in that opens the dashboard and
 * is remembered, the field checks, a refused password, and comparing the server's app version with
 * the installed one. Each test starts its own backend because the version test has to restart it
 * with changed data.
 */
package com.example.trainingapp

import android.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.example.trainingapp.databinding.ActivityLoginBinding
import com.example.trainingapp.ui.activities.DashboardActivity
import com.example.trainingapp.ui.activities.LoginActivity
import com.example.trainingapp.ui.viewmodels.EventScheduleViewModel
import com.example.trainingapp.util.AppHelper
import com.example.trainingapp.util.PreferenceManager
import com.example.trainingapp.util.UiState
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.BackendStub

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Nullable so stopBackend is harmless when no backend was started, and so the version test can
     * replace it.
     */
    private var backend: BackendStub? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    private fun startLogin(): Pair<LoginActivity, ActivityLoginBinding> {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Binds to the layout root so the tests type into the real fields.
        return login to ActivityLoginBinding.bind(login.findViewById(R.id.main))
    }

    private fun ActivityLoginBinding.enter(username: String, password: String) {
        editTextText.setText(username)
        editTextTextPassword.setText(password)
        loginButton.performClick()
    }

    @Test
    fun signInOpensDashboardAndIsRemembered() {
        backend = TestApp.startBackend()
        val (login, binding) = startLogin()
        binding.enter("officer1", "pass123")
        // peek leaves the queued launch in place for the assertion below.
        TestApp.idleUntil { shadowOf(login).peekNextStartedActivity() != null }

        assertEquals("Login Successful", ShadowToast.getTextOfLatestToast())
        assertEquals(DashboardActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        // The saved reply's data object must hold the username that was entered.
        assertEquals("officer1", AppHelper.getUserDataJson(login)?.optString("username"))
        assertTrue(PreferenceManager(login).getBoolean("is_logged_in", false))

        // Started again with the saved login, the app goes straight to the dashboard.
        val again = startLogin().first
        assertEquals(DashboardActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
    }

    @Test
    fun refusesEmptyFieldsAndWrongPassword() {
        backend = TestApp.startBackend()
        val (login, binding) = startLogin()
        // Empty fields are caught before any request, so the errors can be checked at once without
        // idling.
        binding.enter("", "pass123")
        assertEquals("Please enter username", binding.nameInputLayout.error)
        binding.enter("officer1", "")
        assertEquals("Please enter password", binding.passwordInputLayout.error)

        binding.enter("officer1", "wrong")
        TestApp.idleUntil { ShadowToast.getTextOfLatestToast() == "Invalid Credentials" }
        assertNull(shadowOf(login).nextStartedActivity)
        // A refused sign-in saves no user data.
        assertTrue(PreferenceManager(login).getString("user_data", "").isEmpty())
    }

    @Test
    fun newerServerVersionShowsUpdateDialogAndEqualOneNothing() {
        backend = TestApp.startBackend()
        val login = startLogin().first
        // The version check runs by itself when the screen starts; with the same version its
        // Success brings no dialog.
        val versionReply = ViewModelProvider(login)[EventScheduleViewModel::class.java].fetchAppVersionFromServerResponse
        TestApp.idleUntil { versionReply.value is UiState.Success }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // Stops the first backend before starting one from edited data; @After then stops only the
        // second.
        backend?.stop()

        val newer = Files.createTempFile("data", ".json")
        // Copies the seed data with app_version raised from 1, which matched the installed
        // version, to 2.
        Files.writeString(newer, Files.readString(Paths.get("stubs/data.json")).replaceFirst("\"app_version\": 1", "\"app_version\": 2"))
        backend = TestApp.startBackend(newer)
        startLogin()
        TestApp.idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        // Only a newer server version brings up the update dialog.
        assertEquals("Update Available", shadowOf(dialog).title)
    }
}
