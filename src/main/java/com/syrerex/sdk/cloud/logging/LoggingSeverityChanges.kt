/*
 * Rebuilds every log sink whenever either minimum severity changes. Each combined pair installs a
 * new logcat logger and upload logger in KmLogging, plus one routing output in Logr. The call
 * suspends until both flows complete.
 */
package com.syrerex.sdk.cloud.logging

import com.syrerex.sdk.cloud.util.Logr
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import org.lighthousegames.logging.VariableLogLevel
import org.lighthousegames.logging.PlatformLogger
import org.lighthousegames.logging.KmLogging

internal suspend fun severityChanges(
    logcatSeverityChanges: Flow<Logging.MinimumSeverity>,
    uploadSeverityChanges: Flow<Logging.MinimumSeverity>,
    writeLogEventDataToUpload: WriteLogEventDataToUploadAction,
) {
    combine(logcatSeverityChanges, uploadSeverityChanges) { logcatSeverity, uploadSeverity ->
        val newLogcatLogger = PlatformLogger(VariableLogLevel(logcatSeverity.bitmask)) // logcat
        val newUploadLogger = KmUploadLogger(uploadSeverity, writeLogEventDataToUpload)
        KmLogging.setLoggers(newLogcatLogger, newUploadLogger)

        val newLogrOutput = RoutingLogOutput(logcatSeverity, writeLogEventDataToUpload)
        // Clearing first leaves exactly one Logr output after each change.
        Logr.outputs.clear()
        Logr.outputs.add(newLogrOutput)
    }.collect()
}
