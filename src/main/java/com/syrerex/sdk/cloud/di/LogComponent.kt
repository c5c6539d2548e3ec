/*
 * Builds the logging dependency graph. create gathers the shared LogDirRepository and the
 * CoreComponent clock, then forwards them with the caller's values into the generated factory. The
 * finished component hands out the upload action, a qualified Mutex and a qualified
 * CoroutineScope.
 */
package com.syrerex.sdk.cloud.di

import android.app.Application
import com.syrerex.NonFatalErrorReporter
import com.syrerex.logging.AppLaunchCountRepository
import com.syrerex.logging.LogSequenceRepository
import com.syrerex.sdk.cloud.logging.LogDirRepository
import com.syrerex.sdk.cloud.logging.WriteLogEventDataToUploadAction
import com.syrerex.util.AppSession
import com.syrerex.util.DispatcherProvider
import dagger.BindsInstance
import dagger.Component
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json

@ComponentSingleton
internal interface LogComponent {
    fun getWriteLogEventDataToUploadAction(): WriteLogEventDataToUploadAction

    @LogSpecific
    fun getLogUploadMutex(): Mutex

    @LogSpecific
    fun scope(): CoroutineScope


    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance application: Application,
            @BindsInstance appSession: AppSession,
            @BindsInstance appLaunchCountRepository: AppLaunchCountRepository,
            @BindsInstance logSequenceRepository: LogSequenceRepository,
            @BindsInstance clock: Clock,
            @BindsInstance dispatcherProvider: DispatcherProvider,
            @BindsInstance jsonFormatter: Json,
            @LogUpload @BindsInstance minUploadSeverity: Flow<*>,
            @BindsInstance logDirRepository: LogDirRepository,
            @BindsInstance nonFatalErrorReporter: NonFatalErrorReporter,
        ): LogComponent
    }

    companion object {
        /**
         * Clock is not a parameter here; it always comes from CoreComponent. The caller cannot
         * supply a different clock through this entry point.
         */
        fun create(application: Application, appSession: AppSession, dispatcherProvider: DispatcherProvider, json: Json, appLaunchCountRepository: AppLaunchCountRepository, logSequenceRepository: LogSequenceRepository, minUploadSeverity: Flow<*>, nonFatalErrorReporter: NonFatalErrorReporter): LogComponent {
            // Goes through the shared LogDirComponent, so the LogDirRepository matches what other
            // getInstance callers receive for the first Application.
            val logDirComponent = LogDirComponent.getInstance(application)
            // Named arguments let this list differ in order from the factory's parameters without
            // mixing up values of the same kind.
            return DaggerLogComponent.factory().create(
                application = application,
                appSession = appSession,
                appLaunchCountRepository = appLaunchCountRepository,
                logSequenceRepository = logSequenceRepository,
                clock = CoreComponent.getComponent().getClock(),
                dispatcherProvider = dispatcherProvider,
                jsonFormatter = json,
                minUploadSeverity = minUploadSeverity,
                logDirRepository = logDirComponent.getLogDirRepository(),
                nonFatalErrorReporter = nonFatalErrorReporter
            )
        }
    }

}
