/*
 * Sends every throwable it is given to the crash reporting library as a non-fatal report at
 * critical level, wrapped in an UnhandledException with a fixed message.
 */
package com.zensaro.bugreport

import com.zensaro.NonFatalErrorReporter
import com.zensaro.util.UnhandledException

import crashreporting.CrashReporting

import nonfatal.NonFatalReport

public class InstabugErrorReporter : NonFatalErrorReporter {
    override fun report(t: Throwable) {
        CrashReporting.report(
            NonFatalReport.Builder(
                UnhandledException("Reporting UnhandledException", t)
            ).setLevel(NonFatalReport.Level.CRITICAL).build()
        )
    }
}
