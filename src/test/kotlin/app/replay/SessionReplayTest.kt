package app.replay

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.dorvatra.Event
import app.dorvatra.EventPublisher
import app.lifecycle2.ActivityMonitor
import app.services2.ServiceLocator
import backend.bugreporting.BugReportingBackend
import com.instabug.library.SdkTestSupport
import com.instabug.library.SdkTestSupport.TOKEN
import com.instabug.library.SdkTestSupport.awaitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import os.SessionManager
import java.util.zip.GZIPInputStream

/** Session replay: a session's user steps are recorded and, once the session is synced, uploaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionReplayTest {
    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BugReportingBackend(TOKEN).start()

    @After
    fun tearDown() = backend.stop()

    private fun statusOf(sessionId: String) = ServiceLocator.getMetadataHandler().getItems().firstOrNull { it.uuid == sessionId }?.status

    @Test
    fun `a session's user steps reach the backend as its replay logs after the session is synced`() {
        SdkTestSupport.startSdk(application, backend)
        val session = requireNotNull(SessionManager.getInstance().currentSession)
        // Replay is off until the fetched features switch it on.
        EventPublisher.publish(Event.FeaturesFetchedEvent(JSONObject().put("session_replay", JSONObject().put("enabled", true)).toString()))
        awaitUntil { statusOf(session.id) == "RUNNING" }

        ActivityMonitor.getInstance().addStep("tap", "CheckoutActivity", "120,640")
        awaitUntil { ServiceLocator.getStorageProvider().currentSpan?.logsFile?.takeIf { it.exists() }?.readText()?.contains("CheckoutActivity") == true }

        SessionManager.getInstance().endSession()
        awaitUntil { statusOf(session.id) == "OFFLINE" && backend.sessions.any { it.optString("id") == session.id } }
        assertTrue("Nothing is uploaded before the session is synced", backend.replayFiles.isEmpty())

        // The next session runs the sessions sync, after which the ended session's replay goes up.
        SessionManager.getInstance().startSession(application)
        awaitUntil { backend.replayFiles.any { it.part == "logs" } && statusOf(session.id) == null }
        val logs = backend.replayFiles.single { it.part == "logs" }
        assertEquals("$TOKEN-${session.startedAt}-${session.index}", logs.sessionId)
        val steps = GZIPInputStream(logs.content.inputStream()).bufferedReader().readLines().map(::JSONObject)
        assertTrue(steps.any { it.optString("screen") == "CheckoutActivity" && it.optString("event") == "tap" })
    }
}
