/*
 * Forwards non-fatal throwables to Instabug crash reporting, wrapped in an UnhandledException and
 * marked critical.
 */
package com.syrerex.bugreport

import com.syrerex.NonFatalErrorReporter
import com.syrerex.util.UnhandledException
import com.instabug.crash.CrashReporting
import com.instabug.crash.NonFatalReport

class InstabugErrorReporter : NonFatalErrorReporter {
    override fun report(t: Throwable) {
        // Every report is sent at CRITICAL level, whatever the throwable's type.
        CrashReporting.report(
            NonFatalReport.Builder(
                UnhandledException("Reporting UnhandledException", t)
            )
                .setLevel(NonFatalReport.Level.CRITICAL)
                .build()
        )
    }
}
