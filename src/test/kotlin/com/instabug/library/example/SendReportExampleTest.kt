/*
 * Runs SendReportExample against a BugReportingBackend on its own token, prints the lines the
 * example returns, and checks that the last line reports success and that the backend received
 * exactly one bug with the expected title.
 */
package com.instabug.library.example

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.bugreporting.BugReportingBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Runs the SDK's example under Robolectric against the backend stand-in and prints what it did. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendReportExampleTest {
    @Test
    fun `the example starts the SDK and sends a report`() {
        val backend = BugReportingBackend("example-token").start()
        // An activity is set up before the example starts the SDK and sends its report.
        Robolectric.buildActivity(Activity::class.java).setup()
        val lines = SendReportExample.run(ApplicationProvider.getApplicationContext<Application>(), "example-token", backend.baseUrl)
        lines.forEach(::println)
        // The backend is stopped before the asserts; its received bugs are still read afterwards.
        backend.stop()

        assertTrue(lines.last().startsWith("Report sent"))
        assertEquals("The start button does nothing", backend.bugs.single().getString("title"))
    }
}
