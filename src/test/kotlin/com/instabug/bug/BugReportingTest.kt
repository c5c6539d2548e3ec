/*
 * Exercises bug reporting against a BugReportingBackend on the shared token: starting a report,
 * adding a file, checking form rules, sending, and keeping a refused report for a later sync. Each
 * test starts the SDK through startReport or startSdk, which also resets report types, options and
 * the extended state, so no test depends on another's settings. Send outcomes reach the shared
 * callback, which appends them to results under a lock, and the tests poll results with
 * awaitUntil. tearDown cancels any open report and stops the backend.
 */
package com.instabug.bug

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.bugreporting.BugReportingBackend
import com.instabug.bug.model.Bug
import com.instabug.library.Instabug
import com.instabug.library.SdkTestSupport
import com.instabug.library.SdkTestSupport.TOKEN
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
import settings.SettingsManager
import java.io.File

/** Making a bug report (screenshot, user steps, state, attachments), filling it in and sending it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BugReportingTest {
    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BugReportingBackend(TOKEN).start()
    /**
     * Each entry pairs a report with its error, where null means it was sent; access is
     * synchronized because the test reads the list while sending may finish on another thread.
     */
    private val results = mutableListOf<Pair<Bug, Throwable?>>()
    private val callback = object : BugReporting.OnReportSentCallback {
        override fun onReportSent(bug: Bug) {
            synchronized(results) { results.add(bug to null) }
        }

        override fun onReportFailed(bug: Bug, error: Throwable) {
            synchronized(results) { results.add(bug to error) }
        }
    }

    @After
    fun tearDown() {
        // Clears a report a test left open, such as the unsent one in the form-rules test.
        BugReporting.cancelReport()
        backend.stop()
    }

    private fun startReport(): Bug {
        SdkTestSupport.startSdk(application, backend)
        // Sets up an activity before the report is shown; the tests then expect a main-screenshot
        // attachment and an activity_displayed user step.
        Robolectric.buildActivity(Activity::class.java).setup()
        // show returns null when the type is not enabled or the SDK is disabled, so the !! makes
        // the test fail here in those cases.
        return BugReporting.show(BugReporting.REPORT_TYPE_BUG)!!
    }

    @Test
    fun `a filled-in report reaches the backend with its screenshot, steps, state and attachment`() {
        // Set before the report starts and expected later in the sent report's state.
        Instabug.setUserAttribute("plan", "pro")
        Instabug.addTags("beta")
        val bug = startReport()
        val log = File(application.cacheDir, "app.log").apply { writeText("last lines") }
        // Returns true when the file is accepted; it is uploaded with the file type
        // attachment_file.
        assertTrue(BugReporting.addAttachment(log))
        bug.email = "user@example.com"
        bug.message = "The list doesn't refresh"

        BugReporting.sendReport(callback)
        SdkTestSupport.awaitUntil { results.isNotEmpty() }

        assertNull(results.single().second)
        val received = backend.bugs.single()
        assertEquals("The list doesn't refresh", received.getString("title"))
        assertEquals("user@example.com", received.getString("email"))
        assertEquals("bug", received.getString("type"))
        val state = received.getJSONObject("state")
        assertEquals("pro", state.getJSONObject("user_attributes").getString("plan"))
        assertEquals("beta", state.getString("tags"))
        assertTrue(state.getJSONArray("user_steps").toString().contains("activity_displayed"))
        // Exactly two file types: the screenshot and the added log.
        assertEquals(setOf("main-screenshot", "attachment_file"), backend.attachments.map { it.fileType }.toSet())
        // Every upload names the received bug's id and has content.
        assertTrue(backend.attachments.all { it.bugId == received.getString("id") && it.size > 0 })
        assertTrue(BugReporting.getPendingReports().isEmpty())
    }

    @Test
    fun `the form rules keep a report from being sent`() {
        val bug = startReport()
        // Under the default options email is required and format-checked, so null and a malformed
        // value each give their own message.
        assertEquals("Please enter your email", BugReporting.validate(bug.apply { email = null }))
        assertEquals("Please enter a valid email", BugReporting.validate(bug.apply { email = "not-an-email" }))
        BugReporting.setOptions(BugReporting.OPTION_EMAIL_FIELD_OPTIONAL, BugReporting.OPTION_COMMENT_FIELD_REQUIRED)
        // With email optional and the comment required, the missing email passes and the unset
        // message becomes the first failure.
        assertEquals("Please enter a message", BugReporting.validate(bug.apply { email = null }))
        BugReporting.setExtendedBugReportState(ExtendedReportState.ENABLED_WITH_REQUIRED_FIELDS)
        bug.message = "Crashes on save"
        // The extended state with required fields still fails while the three extended fields are
        // empty, even with a message.
        assertNotNull(BugReporting.validate(bug))
        bug.extendedFields.putAll(mapOf("steps_to_reproduce" to "Save", "expected" to "Saved", "actual" to "Crash"))
        assertNull(BugReporting.validate(bug))

        // Resetting options makes email required again, and bug still has the null email set
        // above.
        BugReporting.setOptions()
        BugReporting.sendReport(callback)
        // The failure arrives with no wait, nothing reaches the backend, and the report stays
        // current.
        assertTrue(results.single().second is IllegalArgumentException)
        assertTrue(backend.bugs.isEmpty())
        assertEquals(bug, BugReporting.getCurrentReport())
    }

    @Test
    fun `report types that are not enabled can't be started`() {
        SdkTestSupport.startSdk(application, backend)
        // With only feedback enabled, showing a bug gives null, while startReport without a type
        // starts a feedback report.
        BugReporting.setReportTypes(BugReporting.REPORT_TYPE_FEEDBACK)
        assertNull(BugReporting.show(BugReporting.REPORT_TYPE_BUG))
        assertEquals("feedback", BugReporting.startReport()!!.typeName)
    }

    @Test
    fun `a report the backend refuses is kept and sent by the next sync`() {
        // A second backend on another token refuses the report; it is set as base URL only after
        // startReport, because startSdk points the SDK at the main backend.
        val refusing = BugReportingBackend("another-token").start()
        val bug = startReport().apply { email = "user@example.com" }
        SettingsManager.getInstance().setApiBaseUrl(refusing.baseUrl)

        BugReporting.sendReport(callback)
        SdkTestSupport.awaitUntil { results.isNotEmpty() }

        assertNotNull(results.single().second)
        assertEquals(listOf("POST /bugs"), refusing.refusedRequests)
        // The failed report stays pending under the same id.
        assertEquals(bug.id, BugReporting.getPendingReports().single().id)
        refusing.stop()

        SettingsManager.getInstance().setApiBaseUrl(backend.baseUrl)
        // Sends the pending report to the restored backend; its outcome becomes the second entry
        // in results.
        BugReporting.syncPendingReports(callback)
        SdkTestSupport.awaitUntil { results.size == 2 }

        assertNull(results[1].second)
        assertEquals("user@example.com", backend.bugs.single().getString("email"))
        // One attachment, as this test adds no file.
        assertEquals(1, backend.attachments.size)
        assertTrue(BugReporting.getPendingReports().isEmpty())
    }
}
