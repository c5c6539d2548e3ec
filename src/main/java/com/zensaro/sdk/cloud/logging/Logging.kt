package com.zensaro.sdk.cloud.logging

import android.app.Application
import com.zensaro.config.Config
import com.zensaro.logging.LogSequenceRepository
import com.zensaro.sdk.cloud.di.LogComponent
import com.zensaro.sdk.cloud.local.LocalApplianceSystemLogMessage
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.AppSession
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import my.b_2
import my.e_2
import my.h_2
import my.j_2

object Logging {
    data class Instance(
        val minUploadSeverity: Flow<MinimumSeverity>,
        val uploadMutex: Mutex,
        val writeLogEventDataToUploadAction: WriteLogEventDataToUploadAction,
        val severityChanges: Job,
    )

    private var cachedInstance: Instance? = null
    /**
     * The first call builds the instance and every later call returns it unchanged, ignoring its
     * own arguments, including new severity flows.
     */
    @Synchronized fun init(
        application: Application,
        appSession: AppSession,
        dispatcherProvider: DispatcherProvider,
        logSequenceRepository: LogSequenceRepository,
        logcat: Flow<MinimumSeverity>,
        upload: Flow<MinimumSeverity>,
    ) = cachedInstance
        ?: run {
            val dep = LogComponent.create(application, appSession, dispatcherProvider, logSequenceRepository, upload)
            val wto = dep.writeLogEventDataToUploadAction
            val severityChanges = dep.scope().launch {
                // Each new value from either flow replaces all Logr outputs with one
                // RoutingLogOutput. The clear before add keeps exactly one such output, built from
                // the latest logcat severity.
                combine(logcat, upload) { logcat, upload ->
                    b_2.j(h_2(j_2(logcat.kmLevel)), KmUploadLogger(upload, wto))
                    Logr.outputs.run {
                        clear()
                        add(RoutingLogOutput(logcat, wto))
                    }
                }.collect()
            }

            Instance(
                minUploadSeverity = upload,
                uploadMutex = dep.mutex,
                writeLogEventDataToUploadAction = wto,
                severityChanges = severityChanges,
            ).also {
                cachedInstance = it
            }
        }

    enum class MinimumSeverity(
        val kmLevel: e_2,
        logrLevel: Logr.Level?,
        localApplianceSystemLogLevel: LocalApplianceSystemLogMessage.Level?,
    ) {
        VERBOSE(e_2.Verbose, Logr.Level.VERBOSE, LocalApplianceSystemLogMessage.Level.TRACE),
        DEBUG(e_2.Debug, Logr.Level.DEBUG, LocalApplianceSystemLogMessage.Level.DEBUG),
        /**
         * INFO and DEBUG share the DEBUG local appliance level, so both allow the same local
         * appliance messages.
         */
        INFO(e_2.Info, Logr.Level.INFO, LocalApplianceSystemLogMessage.Level.DEBUG),
        OFF(e_2.Off, null, null),
        ;

        /**
         * OFF has no Logr level, so its threshold is Int.MAX_VALUE, the highest value an Int
         * priority can have.
         */
        val logrLevelValue: Int = logrLevel?.priority ?: Int.MAX_VALUE
        val localApplianceSystemLogLevelValue: Int = localApplianceSystemLogLevel?.priority ?: Int.MAX_VALUE

        companion object {
            fun toMinimumSeverity(configLevel: Config.LogLevel): MinimumSeverity = when (configLevel) {
                Config.LogLevel.VERBOSE -> VERBOSE
                Config.LogLevel.DEBUG -> DEBUG
                Config.LogLevel.INFO -> INFO
                Config.LogLevel.NONE -> OFF
            }
        }
    }
}
