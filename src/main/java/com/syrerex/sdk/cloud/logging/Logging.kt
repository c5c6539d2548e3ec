/*
 * Builds the logging pipeline once per process and hands the same result to later callers.
 * initialize creates the dependency graph, takes its upload writer and starts a job in the graph's
 * scope that reacts to both severity flows. MinimumSeverity maps config levels to a bitmask and to
 * the priorities used by the logcat and local appliance log paths.
 */
package com.syrerex.sdk.cloud.logging

import android.app.Application
import com.syrerex.NonFatalErrorReporter
import com.syrerex.config.Config
import com.syrerex.logging.AppLaunchCountRepository
import com.syrerex.logging.LogSequenceRepository
import com.syrerex.sdk.cloud.di.LogComponent
import com.syrerex.sdk.cloud.local.LocalApplianceSystemLogMessage
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.util.AppSession
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json

object Logging {
    /**
     * severityChanges is the running job, so cancelling it stops further logger rebuilds.
     */
    internal data class Instance(
        val minUploadSeverity: Flow<MinimumSeverity>,
        val uploadMutex: Mutex,
        val writeLogEventDataToUploadAction: WriteLogEventDataToUploadAction,
        val severityChanges: Job,
    )

    /**
     * Set by initialize and never cleared here, so every later call gets the first Instance.
     */
    private var cachedInstance: Instance? = null
    /**
     * Synchronized so two concurrent first calls cannot build two graphs; once cached, all
     * arguments are ignored.
     */
    @Synchronized internal fun initialize(
        application: Application,
        appSession: AppSession,
        dispatcherProvider: DispatcherProvider,
        json: Json,
        appLaunchCountProvider: AppLaunchCountRepository,
        sequenceProvider: LogSequenceRepository,
        overrideLoggingSeverityLocal: Flow<MinimumSeverity>,
        overrideLoggingSeverityRemote: Flow<MinimumSeverity>,
        nonFatalErrorReporter: NonFatalErrorReporter,
    ) = cachedInstance
        ?: run {
            // The local override flow is not given to the component and is consumed only by the
            // job below.
            val dep = LogComponent.create(application, appSession, dispatcherProvider, json, appLaunchCountProvider, sequenceProvider, overrideLoggingSeverityRemote, nonFatalErrorReporter)
            val wto = dep.getWriteLogEventDataToUploadAction()
            val severityChanges = dep.scope().launch {
                // Each new value from either flow rebuilds the loggers and replaces all Logr
                // outputs with one RoutingLogOutput built from the latest logcat severity.
                severityChanges(overrideLoggingSeverityLocal, overrideLoggingSeverityRemote, wto)
            }

            Instance(
                minUploadSeverity = overrideLoggingSeverityRemote,
                uploadMutex = dep.getLogUploadMutex(),
                writeLogEventDataToUploadAction = wto,
                severityChanges = severityChanges,
            ).also {
                cachedInstance = it
            }
        }

    /**
     * bitmask gains one low bit per finer level: OFF 0, INFO 0b00111 is 7, DEBUG 15, VERBOSE 31.
     */
    enum class MinimumSeverity(
        val bitmask: Int,
        logrLevel: Logr.Level?,
        localApplianceSystemLogLevel: LocalApplianceSystemLogMessage.Level?,
    ) {
        VERBOSE(0b11111, Logr.Level.VERBOSE, LocalApplianceSystemLogMessage.Level.TRACE),
        DEBUG(0b01111, Logr.Level.DEBUG, LocalApplianceSystemLogMessage.Level.DEBUG),
        INFO(0b00111, Logr.Level.INFO, LocalApplianceSystemLogMessage.Level.DEBUG),
        OFF(0, null, null),
        ;

        /**
         * OFF has no Logr level, so it gets Int.MAX_VALUE and a check of priority >= this value
         * rejects every smaller priority.
         */
        val priority: Int = logrLevel?.priority ?: Int.MAX_VALUE
        /**
         * INFO and DEBUG both map to the local appliance DEBUG level, so they share this value.
         */
        val level: Int = localApplianceSystemLogLevel?.priority ?: Int.MAX_VALUE

        companion object {
            /**
             * Exhaustive over Config.LogLevel, with NONE mapped to OFF.
             */
            fun fromLevel(configLevel: Config.LogLevel): MinimumSeverity = when (configLevel) {
                Config.LogLevel.VERBOSE -> VERBOSE
                Config.LogLevel.DEBUG -> DEBUG
                Config.LogLevel.INFO -> INFO
                Config.LogLevel.NONE -> OFF
            }
        }
    }
}
