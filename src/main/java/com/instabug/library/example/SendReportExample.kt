package com.instabug.library.example

import android.app.Application
import com.instabug.bug.BugReporting
import com.instabug.bug.model.Bug
import com.instabug.library.Instabug
import com.instabug.library.invocation.InstabugInvocationEvent
import settings.SettingsManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A short example of the SDK in an app: it points the SDK at a backend, starts it with the app's
 * token (the reporter opens on a shake), makes a bug report of the screen shown and sends it.
 */
object SendReportExample {

    /** Returns what happened, line by line. */
    @JvmStatic
    fun run(application: Application, token: String, apiBaseUrl: String): List<String> {
        val lines = mutableListOf<String>()
        SettingsManager.getInstance().setApiBaseUrl(apiBaseUrl)
        Instabug.Builder(application, token)
            .setInvocationEvents(InstabugInvocationEvent.SHAKE, InstabugInvocationEvent.SCREENSHOT)
            .build()
        Instabug.setUserAttribute("plan", "example")
        lines += "SDK started for $token, sending to $apiBaseUrl"

        val report = BugReporting.show(BugReporting.REPORT_TYPE_BUG)
            ?: return lines + "The report could not be started"
        lines += "Report started with ${report.attachments.size} attachment(s) and the state of ${report.state.device}"
        report.email = "reporter@example.com"
        report.message = "The start button does nothing"

        val done = CountDownLatch(1)
        BugReporting.sendReport(object : BugReporting.OnReportSentCallback {
            override fun onReportSent(bug: Bug) {
                lines += "Report sent, the backend knows it as ${bug.serverId}"
                done.countDown()
            }

            override fun onReportFailed(bug: Bug, error: Throwable) {
                lines += "Report not sent: ${error.message}"
                done.countDown()
            }
        })
        if (!done.await(30, TimeUnit.SECONDS)) lines += "No answer from the backend"
        return lines
    }
}
