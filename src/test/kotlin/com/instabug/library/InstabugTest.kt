/*
 * Checks SDK start-up and invocation: a shake starts a report only when SHAKE is among the
 * invocation events, the screenshot event does so when it is set, NONE turns the dispatcher off, a
 * blank token is rejected, and a disabled SDK shows no report. The tests feed readings to the
 * shake detector directly or call the dispatcher's screenshot hook, then poll the current report
 * with awaitUntil.
 */
package com.instabug.library

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.bugreporting.BugReportingBackend
import com.instabug.bug.BugReporting
import com.instabug.library.SdkTestSupport.TOKEN
import com.instabug.library.invocation.InstabugInvocationEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sdk.listeners.InvocationDispatcher
import settings.SettingsManager

/** Starting the SDK with a token and invocation events, and invoking the reporter by a gesture. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InstabugTest {
    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BugReportingBackend(TOKEN).start()

    @After
    fun tearDown() {
        BugReporting.cancelReport()
        backend.stop()
    }

    /**
     * Feeds three readings of 30 on the x axis at the current time, which the tests expect the
     * detector to count as a shake.
     */
    private fun shake() = repeat(3) { Instabug.getShakeDetector().onReading(30f, 0f, 0f, System.currentTimeMillis()) }

    @Test
    fun `a shake with the SDK started on shake invokes the reporter`() {
        SdkTestSupport.startSdk(application, backend, InstabugInvocationEvent.SHAKE, InstabugInvocationEvent.SCREENSHOT)
        Robolectric.buildActivity(Activity::class.java).setup()
        var invoked = 0
        // Counts invocations so the test can show the shake invoked the reporter exactly once.
        BugReporting.setOnInvokeCallback { invoked++ }

        shake()
        SdkTestSupport.awaitUntil { BugReporting.getCurrentReport() != null }

        assertEquals(TOKEN, SettingsManager.getInstance().appToken)
        assertEquals(1, invoked)
        // The started report's state carries the token given at build.
        assertEquals(TOKEN, BugReporting.getCurrentReport()!!.state.appToken)
    }

    @Test
    fun `events that were not set do not invoke the reporter, and NONE turns invocation off`() {
        SdkTestSupport.startSdk(application, backend, InstabugInvocationEvent.SCREENSHOT)
        Robolectric.buildActivity(Activity::class.java).setup()
        shake()
        // A condition that is already true runs the main looper once, so work queued by the shake
        // gets to run before the null check.
        SdkTestSupport.awaitUntil { true }
        assertNull(BugReporting.getCurrentReport())

        InvocationDispatcher.getInstance().onScreenshot()
        SdkTestSupport.awaitUntil { BugReporting.getCurrentReport() != null }

        BugReporting.cancelReport()
        // Building again with only NONE turns the dispatcher off, so a later screenshot starts
        // nothing.
        SdkTestSupport.startSdk(application, backend, InstabugInvocationEvent.NONE)
        assertFalse(InvocationDispatcher.getInstance().isEnabled)
        InvocationDispatcher.getInstance().onScreenshot()
        SdkTestSupport.awaitUntil { true }
        assertNull(BugReporting.getCurrentReport())
    }

    @Test
    fun `an empty token is refused and a disabled SDK starts no report`() {
        // A token made only of whitespace is refused when the SDK is built.
        assertThrows(IllegalArgumentException::class.java) { Instabug.Builder(application, " ").build() }
        SdkTestSupport.startSdk(application, backend)
        Instabug.setEnabled(false)
        assertFalse(Instabug.isEnabled())
        // While the SDK is disabled show gives null; after it is enabled again the same call
        // returns a report.
        assertNull(BugReporting.show(BugReporting.REPORT_TYPE_BUG))
        Instabug.setEnabled(true)
        assertTrue(Instabug.isEnabled())
        assertNotNull(BugReporting.show(BugReporting.REPORT_TYPE_BUG))
    }
}
