/*
 * Builds one logging graph per create call. It combines the inputs given to each call, such as the
 * session, the sequence repository and the minimum upload severity, with the Clock and Json from
 * CoreComponent and the directory repository from the process-wide LogDirComponent. Callers take
 * the coroutine scope, the upload-writing action and the upload mutex from it.
 */
package com.zensaro.sdk.cloud.di

import android.app.Application
import com.zensaro.logging.LogSequenceRepository
import com.zensaro.sdk.cloud.logging.LogDirRepository
import com.zensaro.sdk.cloud.logging.WriteLogEventDataToUploadAction
import com.zensaro.util.AppSession
import com.zensaro.util.DispatcherProvider
import dagger.BindsInstance
import dagger.Component
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json

@LogSpecific
@Component(modules = [
    LogModule::class
])
internal interface LogComponent {

    fun scope(): CoroutineScope

    fun getWriteLogEventDataToUploadAction(): WriteLogEventDataToUploadAction

    @LogUpload
    fun getMutex(): Mutex

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance application: Application,
            @BindsInstance appSession: AppSession,
            @BindsInstance logSequenceRepository: LogSequenceRepository,
            @BindsInstance clock: Clock,
            @BindsInstance dispatcherProvider: DispatcherProvider,
            @BindsInstance kotlinJson: Json,
            @BindsInstance @MinUploadSeverity minUploadSeverity: Flow<@JvmWildcard LogSeverity>,
            @BindsInstance logDirRepository: LogDirRepository,
        ): LogComponent
    }

    companion object {

        fun create(
            application: Application,
            appSession: AppSession,
            dispatcherProvider: DispatcherProvider,
            logSequenceRepository: LogSequenceRepository,
            minUploadSeverity: Flow<LogSeverity>,

        ): LogComponent {
            val logDirSpecificComponent = LogDirComponent.getInstance(application)

            return DaggerLogComponent.factory().create(
                application = application,
                appSession = appSession,
                logSequenceRepository = logSequenceRepository,
                clock = CoreComponent.getInstance().getClock(),
                dispatcherProvider = dispatcherProvider,
                kotlinJson = CoreComponent.getInstance().getKotlinJson(),
                minUploadSeverity = minUploadSeverity,
                logDirRepository = logDirSpecificComponent.getLogDirRepository(),
            )
        }

    }
}
