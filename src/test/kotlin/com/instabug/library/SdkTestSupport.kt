/*
 * Shared setup for the SDK tests: startSdk points the SDK at the given backend, enables each
 * feature, resets the report settings and then builds the SDK with TOKEN, while awaitUntil polls a
 * condition and runs the Robolectric main looper between checks. The base URL and report settings
 * are applied before the build.
 */
package com.instabug.library

import android.app.Application
import android.os.Looper
import app.device.info.FeatureState
import app.screenshot.state.ErrorReporter
import backend.bugreporting.BugReportingBackend
import com.instabug.bug.BugReporting
import com.instabug.bug.ExtendedReportState
import com.instabug.library.invocation.InstabugInvocationEvent
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import settings.SettingsManager

/** Starts the SDK against the backend stand-in, and waits for the SDK's background work. */
object SdkTestSupport {
    /**
     * The token each test's backend is started with; the SDK is built with the same value.
     */
    const val TOKEN = "test-app-token"

    /**
     * Resets these settings on every call because they sit in singletons that outlive a single
     * test; the default invocation event is SHAKE alone.
     */
    fun startSdk(application: Application, backend: BugReportingBackend, vararg events: InstabugInvocationEvent = arrayOf(InstabugInvocationEvent.SHAKE)) {
        SettingsManager.getInstance().setApiBaseUrl(backend.baseUrl)
        listOf("INSTABUG", "BUG_REPORTING", "CRASH_REPORTING", "FEATURE_REQUESTS", "SURVEYS")
            .forEach { ErrorReporter.setFeatureState(it, FeatureState.ENABLED) }
        BugReporting.cancelReport()
        BugReporting.setReportTypes(BugReporting.REPORT_TYPE_BUG, BugReporting.REPORT_TYPE_FEEDBACK, BugReporting.REPORT_TYPE_QUESTION)
        BugReporting.setOptions()
        BugReporting.setExtendedBugReportState(ExtendedReportState.DISABLED)
        Instabug.Builder(application, TOKEN).setInvocationEvents(*events).build()
    }

    /** Runs the main looper until [condition] holds, for at most [timeoutMs]. */
    fun awaitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Idling runs work posted to the main thread, which Robolectric holds until then; with
            // 20 ms sleeps the 15 s default gives about 750 checks.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("Condition not met within $timeoutMs ms")
    }
}
