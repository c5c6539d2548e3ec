/*
 * Starts the shared logging library with app context, launch count and sequence providers, and a
 * non-fatal error reporter. It also passes two severity flows, one for local output and one for
 * uploads. Each flow follows user overrides, and without an override it uses the level given at
 * startup.
 */
package com.syrerex

import android.app.Application
import com.syrerex.config.Config
import com.syrerex.logging.AppLaunchCountRepository
import com.syrerex.logging.LogLevelOverrideRepository
import com.syrerex.logging.LogSequenceRepository
import com.syrerex.sdk.cloud.logging.Logging
import com.syrerex.util.AppSession
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

class InitializeLogging(
    private val application: Application,
    private val appSession: AppSession,
    private val dispatcherProvider: DispatcherProvider,
    private val json: Json,
    private val appLaunchCountRepository: AppLaunchCountRepository,
    private val logSequenceRepository: LogSequenceRepository,
    private val logLevelOverrideRepository: LogLevelOverrideRepository,
    private val nonFatalErrorReporter: NonFatalErrorReporter,
) {
    /**
     * The logcat level applies to local output and the upload level to remote upload. Both act
     * only as fallbacks for when the matching override flow emits null.
     */
    operator fun invoke(
        logcat: Config.LogLevel,
        upload: Config.LogLevel,
    ) {
        Logging.initialize(
            application = application,
            appSession = appSession,
            dispatcherProvider = dispatcherProvider,
            json = json,
            appLaunchCountProvider = appLaunchCountRepository,
            sequenceProvider = logSequenceRepository,
            overrideLoggingSeverityLocal = logLevelOverrideRepository.localOverrides.map {
                (it ?: logcat).toMinimumSeverity()
            },
            overrideLoggingSeverityRemote = logLevelOverrideRepository.remoteOverrides.map {
                (it ?: upload).toMinimumSeverity()
            },
            nonFatalErrorReporter = nonFatalErrorReporter
        )
    }
}
