/*
 * Drives the login screen: it shows the installed version name, asks the server for the latest app
 * version and sends the entered credentials to the login view model. Results arrive through
 * LiveData observers, which onCreate registers before starting the version request. A version
 * reply with status 200 opens an update dialog when the server number is higher than the device's.
 * A login reply with status 200 stores the user data and a logged-in flag and opens the dashboard,
 * and a stored flag from an earlier session opens it straight away.
 */
package com.example.trainingapp.ui.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.example.trainingapp.databinding.ActivityLoginBinding
import com.example.trainingapp.ui.viewmodels.EventScheduleViewModel
import com.example.trainingapp.ui.viewmodels.LoginViewModel
import com.example.trainingapp.util.AppHelper
import com.example.trainingapp.util.PreferenceManager
import com.example.trainingapp.util.ProgressHelper
import com.example.trainingapp.util.UiState
import org.json.JSONObject

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    private val loginViewModel: LoginViewModel by viewModels()
    private val eventScheduleViewModel: EventScheduleViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root view by the system bar insets so content sits clear of the status and
        // navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        //OBSERVE RESPONSES
        observeResponse()

        // This default text is shown only when the package lookup throws NameNotFoundException,
        // which is caught and ignored.
        var versionName: String? = "1.0.0"
        try {
            versionName = packageManager.getPackageInfo(packageName,0).versionName
        } catch (e: PackageManager.NameNotFoundException){
        }
        binding.versionText.text = "Version $versionName"
        // CLICK LISTENERS
        binding.loginButton.setOnClickListener {
            validateAndLogin()
        }
        // Called after observeResponse, so the Loading state of this request already shows the
        // progress dialog.
        eventScheduleViewModel.fetchAppVersionFromServer()
        // Runs last, so a stored login still starts the version check before the dashboard opens.
        checkForLogin()
    }

    private fun observeResponse() {
        eventScheduleViewModel.fetchAppVersionFromServerResponse.observe(this) { state ->
            when(state) {
                is UiState.Loading -> {
                    ProgressHelper.showProgressDialog(this)
                }
                is UiState.Success -> {
                    ProgressHelper.disableProgressDialog(this)
                    // The payload is parsed from its string form, and the status comes as a string
                    // field, so "200" becomes 200 before the comparison.
                    val jsonObject = JSONObject(state.data.toString())

                    val status = jsonObject.optString("status")
                    val statCode = status.toInt()
                    if (statCode == 200) {
                        val currentAppVersionOnServer = jsonObject.optInt("app_version")
                        val appVersionOnDevice = AppHelper.getCurrentAppVersion(this)
                        Log.d("TAGGER", "observeResponse: $currentAppVersionOnServer and $appVersionOnDevice")
                        // Compares integer versions: server 5 against device 4 shows the update
                        // dialog, while equal or lower server values do nothing.
                        if(currentAppVersionOnServer > appVersionOnDevice){
                            AppHelper.showUpdateDialog(this)
                        }

                    }
                }
                is UiState.Error -> {
                    ProgressHelper.disableProgressDialog()
                    Toast.makeText(this, state.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        loginViewModel.refreshTokenLiveData.observe(this) {refreshToken ->
            if(refreshToken.isNotEmpty()){
                // Whenever this LiveData emits a non-empty token, the stored refresh_token entry
                // is set to an empty string.
                PreferenceManager(this).saveString("refresh_token", "")
            }
        }
        loginViewModel.loginResponseLiveData.observe(this){ responseStr ->
            AppHelper.dismissProgressDialog()
            // An empty response only dismisses the progress dialog and changes nothing else.
            if(responseStr.isNotEmpty()){
                val jsonObject = JSONObject(responseStr)
                val status = jsonObject.optString("status").toInt()
                if(status == 200){
                    // The raw response string is stored whole as user_data, and is_logged_in lets
                    // checkForLogin skip this screen on the next launch.
                    PreferenceManager(this).saveBoolean("is_logged_in", true)
                    PreferenceManager(this).saveString("user_data", responseStr)
                    Toast.makeText(this, "Login Successful", Toast.LENGTH_SHORT).show()
                    startActivity(Intent(this, DashboardActivity::class.java))
                }
                else{
                    AppHelper.createShortToast(this,"Invalid Credentials")
                }
            }
        }
    }

    private fun checkForLogin() {
        // Defaults to false, so on a fresh install with no stored flag the login screen stays
        // open.
        val isLoggedIn =  PreferenceManager(this).getBoolean("is_logged_in", false)
        if(isLoggedIn){
            startActivity(Intent(this, DashboardActivity::class.java))
        }
    }

    private fun validateAndLogin() {
        val uname = binding.editTextText.text.toString().trim()
        val pwd = binding.editTextTextPassword.text.toString().trim()
        // Both values are trimmed before the emptiness check, so spaces alone count as empty.
        if(checkForLoginDetails(uname, pwd)) loginViewModel.fetchOauthRefreshToken(this, uname, pwd)
    }

    /**
     * Returns true only when both trimmed fields are non-empty, and validateAndLogin starts the
     * token request only on true.
     */
    private fun checkForLoginDetails(uname: String, pwd: String): Boolean {

        // At most one field error is set per attempt, and the username is checked first. With both
        // fields empty, only the username error appears. Errors of an earlier attempt go first.
        binding.nameInputLayout.error = null
        binding.passwordInputLayout.error = null
        if(uname.isNotEmpty() && pwd.isNotEmpty()){
            return true
        }
        else if(uname.isEmpty()){
            binding.nameInputLayout.error = "Please enter username"
            return false
        }
        else if(pwd.isEmpty()){
            binding.passwordInputLayout.error = "Please enter password"
            return false
        }
        else{
            binding.nameInputLayout.error = "Please enter username"
            binding.passwordInputLayout.error = "Please enter password"
            return false
        }
    }
}
