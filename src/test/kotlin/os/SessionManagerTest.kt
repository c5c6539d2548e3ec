/*
 * Checks the session lifecycle end to end against a local bug reporting backend under Robolectric.
 * Starting the SDK opens a session. Putting the only activity into the background ends it and
 * sends its user steps and attributes. A session whose send fails is expected to stay in the
 * unsent store.
 */
package os

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.bugreporting.BugReportingBackend
import com.instabug.library.Instabug
import com.instabug.library.SdkTestSupport
import com.instabug.library.SdkTestSupport.TOKEN
import app.executor.BackgroundExecutor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Callable

/** The data collected in a session (its length, user steps, attributes, state) and sent when it ends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionManagerTest {
    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BugReportingBackend(TOKEN).start()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun `a session runs while the app is shown and its data is sent when it ends`() {
        // getInstance gives a shared manager, so any session still open is ended before the SDK
        // starts, and the asserted session is the one this start opens.
        SessionManager.getInstance().endSession()
        SdkTestSupport.startSdk(application, backend)
        Instabug.setUserAttribute("plan", "pro")
        val started = SessionManager.getInstance().currentSession
        assertNotNull(started)

        // Pausing and stopping the only activity takes the app out of view, which is expected to
        // end the session and send it.
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        SdkTestSupport.awaitUntil { backend.sessions.any { it.getString("id") == started!!.id } }

        val session = backend.sessions.single { it.getString("id") == started!!.id }
        assertNull(SessionManager.getInstance().currentSession)
        assertTrue(session.getJSONArray("user_steps").toString().contains("activity_displayed"))
        assertEquals("pro", session.getJSONObject("user_attributes").getString("plan"))
        // The sent session may leave the unsent store only after the upload is acknowledged, so
        // this is awaited and not checked at once.
        SdkTestSupport.awaitUntil { SessionManager.getInstance().getUnsentSessions().none { it.getString("id") == started!!.id } }
    }

    @Test
    fun `a session the backend can't take is kept as unsent`() {
        SessionManager.getInstance().endSession()
        SdkTestSupport.startSdk(application, backend)
        val id = SessionManager.getInstance().currentSession!!.id
        // The backend is stopped before the session ends, so its upload cannot succeed.
        backend.stop()
        SessionManager.getInstance().endSession()
        // Waits for an empty task on the single-thread "sessions" executor, so work queued there
        // earlier, such as the failed send, has finished before the count is taken.
        BackgroundExecutor.getSingleThreadExecutor("sessions").submit(Callable { }).get()
        assertEquals(1, SessionManager.getInstance().getUnsentSessions().count { it.getString("id") == id })
    }
}
