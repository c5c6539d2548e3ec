/*
 * Provides the coroutine scope for LogComponent, a one-thread dispatcher, and the upload timeout
 * and mutex.
 */
package com.zensaro.sdk.cloud.di

import com.zensaro.util.DispatcherProvider
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.Executors

@Module
internal abstract class LogModule {

    @Module
    companion object {

        @LogSpecific
        @Provides
        fun provideScope(dispatcherProvider: DispatcherProvider) =
            CoroutineScope(SupervisorJob() + dispatcherProvider.defaultDispatcher())

        @LogSpecific
        @Provides
        fun provideSingleThreadDispatcher(): CoroutineDispatcher =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()

        @LogUpload
        @LogSpecific
        @Provides
        fun provideTimeoutMillis() = 32_000L

        @LogUpload
        @Provides
        fun provideMutex() = Mutex()
    }
}
