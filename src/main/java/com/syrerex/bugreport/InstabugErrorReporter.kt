package com.syrerex.bugreport

import com.syrerex.NonFatalErrorReporter
import com.syrerex.util.UnhandledException
import crashreport.EventQueue
import errorreport.MaskingKeyDefaults

class InstabugErrorReporter : NonFatalErrorReporter {
    /**
     * Every error, whatever its type, is wrapped with a fixed message and queued at CRITICAL
     * level.
     */
    override fun report(t: Throwable) {
        EventQueue.enqueue(
            MaskingKeyDefaults.Builder(
                UnhandledException("Reporting UnhandledException", t)
            )
                .setLevel(MaskingKeyDefaults.Level.CRITICAL)
                .build()
        )
    }
}
