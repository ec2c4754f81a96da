package com.example.trainingapp

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.example.trainingapp.domain.ApiService
import com.example.trainingapp.domain.RetrofitClient
import com.example.trainingapp.ui.activities.DashboardActivity
import com.example.trainingapp.ui.activities.LoginActivity
import com.example.trainingapp.util.AppHelper
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.nio.file.Path
import java.time.LocalDate
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.BackendStub

/**
 * What the tests share: the backend stand-in, started fresh for a test and pointed at by the
 * app's setting, and the app's own sign-in.
 */
object TestApp {

    fun startBackend(dataFile: Path = Paths.get("stubs/data.json")): BackendStub {
        val backend = BackendStub.start(0, dataFile)
        System.setProperty("trainingapp.backend", backend.baseUrl())
        return backend
    }

    /**
     * Sends the app through a front for the stand-in while [block] runs: calls pass on as made to the
     * front, so the URLs the stand-in gives point there, but those that [refuse] picks get 500.
     */
    fun throughFront(backend: BackendStub, refuse: (method: String, body: String) -> Boolean, block: () -> Unit) {
        val front = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        front.createContext("/") { ex ->
            val bytes = ex.requestBody.readBytes()
            val body = bytes.toRequestBody(ex.requestHeaders.getFirst("Content-Type")?.toMediaTypeOrNull())
            if (refuse(ex.requestMethod, String(bytes))) ex.sendResponseHeaders(500, -1)
            else http.newCall(Request.Builder().url(backend.baseUrl() + ex.requestURI.toString().drop(1))
                .header("Host", ex.requestHeaders.getFirst("Host"))
                .method(ex.requestMethod, body.takeIf { ex.requestMethod != "GET" }).build()).execute().use {
                val reply = it.body!!.bytes()
                ex.sendResponseHeaders(it.code, reply.size.toLong())
                ex.responseBody.write(reply)
            }
            ex.close()
        }
        front.start()
        System.setProperty("trainingapp.backend", "http://127.0.0.1:${front.address.port}/")
        try { block() } finally {
            front.stop(0)
            System.setProperty("trainingapp.backend", backend.baseUrl())
        }
    }

    private val http = OkHttpClient()

    /** True once the app has shown the toast of a reply with status 500. */
    fun refusedToast() = ShadowToast.getTextOfLatestToast()?.startsWith("HTTP 500") == true

    /** Runs the main looper until the condition holds; replies arrive on OkHttp's threads. */
    fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** The row view at an adapter position, scrolled into view. */
    fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        idleUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Scrolls to the top and back to the end, as a user does to make a list load its next page. */
    fun RecyclerView.scrollAgain() {
        scrollBy(0, -10_000)
        scrollBy(0, 10_000)
    }

    /** Signs in on the login screen as a user does and opens the dashboard it starts. */
    fun signIn(username: String = "officer1", password: String = "pass123"): DashboardActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.editTextText).setText(username)
        login.findViewById<EditText>(R.id.editTextTextPassword).setText(password)
        login.findViewById<View>(R.id.loginButton).performClick()
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        val intent = shadowOf(login).nextStartedActivity
        return Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
    }

    /** Calls the stand-in directly through the app's own API interface, as another screen would. */
    fun <T> api(call: suspend ApiService.() -> T): T = runBlocking {
        RetrofitClient.createService("https://backend.example/", ApiService::class.java).call()
    }

    /** Creates a training of the user's through the stand-in's API, as the schedule screens do. */
    fun seedTraining(title: String, start: LocalDate, days: Int, attendees: List<String> = emptyList()): Int {
        val request = json(
            "trainingData" to mapOf(
                "title" to title, "event_type" to "Offline", "venue" to "Block Office Hall",
                "event_start_date" to start.toString(), "number_of_days" to days,
                "event_start_time" to "10:30", "created_by" to "officer1"
            ),
            "attendee_ids" to attendees
        )
        return api { createTrainingEvent(body(request.toString())) }.getAsJsonObject("data").get("id").asInt
    }

    fun body(json: String) = AppHelper.stringToRequestBodyConverter(json)

    fun json(vararg pairs: Pair<String, Any?>): JsonObject =
        com.google.gson.Gson().toJsonTree(mapOf(*pairs)).asJsonObject
}
