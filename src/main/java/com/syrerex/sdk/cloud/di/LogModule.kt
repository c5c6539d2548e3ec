/*
 * Provides the logging-qualified dispatcher, scope and mutex. None of the three is
 * scope-annotated, so every request creates a fresh object.
 */
package com.syrerex.sdk.cloud.di

import com.syrerex.util.DispatcherProvider
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex

@Module
abstract class LogModule {
    companion object {
        @Provides
        @LogSpecific
        fun provideLogDispatcher(): CoroutineDispatcher {
            // Limits Dispatchers.Default to a parallelism of 1, so tasks run one after another
            // without a dedicated thread.
            return Dispatchers.Default.limitedParallelism(1, "Log")
        }

        @Provides
        @LogSpecific
        fun provideIoScope(dispatcherProvider: DispatcherProvider): CoroutineScope {
            // SupervisorJob keeps a failed child from cancelling the scope, so other logging work
            // keeps running.
            return CoroutineScope(dispatcherProvider.default + SupervisorJob())
        }

        @Provides
        @LogSpecific
        fun provideLogUploadMutex(): Mutex {
            // Each call returns a new unlocked Mutex. One lock is shared only if the same instance
            // is passed along, as the SdkComponent factory accepts.
            return Mutex()
        }
    }
}
