/*
 * Starts the logging SDK with local and remote minimum severities, each a flow driven by a stored
 * override that falls back to the level passed in.
 */
package com.zensaro

import android.app.Application
import com.zensaro.config.Config
import com.zensaro.logging.LogLevelOverrideRepository
import com.zensaro.logging.LogSequenceRepository
import com.zensaro.sdk.cloud.logging.Logging
import com.zensaro.util.AppSession
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.flow.map

internal class InitializeLogging(
    private val application: Application,
    private val appSession: AppSession,
    private val dispatcherProvider: DispatcherProvider,
    private val logSequenceRepository: LogSequenceRepository,
    private val logLevelOverrideRepository: LogLevelOverrideRepository,
) {
    operator fun invoke(logcat: Config.LogLevel, upload: Config.LogLevel) {
        // A null override means none is set, so the given level applies; e.g. a null local
        // override with logcat DEBUG yields MinimumSeverity.DEBUG.
        val localLogLevel =
            logLevelOverrideRepository.getLocalLevelOverride().map { (it ?: logcat).toMinimumSeverity() }
        val remoteLogLevel =
            logLevelOverrideRepository.getRemoteLevelOverride().map { (it ?: upload).toMinimumSeverity() }
        Logging.init(
            application,
            appSession,
            dispatcherProvider,
            logSequenceRepository,
            localLogLevel,
            remoteLogLevel,
        )
    }
}
