/*
 * Supplies the app-scoped WorkManager, initialising it once with a single-thread executor before
 * looking up the instance.
 */
package com.zensaro.sdk.cloud.di

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

@Module
internal abstract class AppModule {

    companion object {

        private val initPending = AtomicBoolean(true)

        @AppScope
        @Provides
        fun provideWorkManager(application: Application): WorkManager {
            // getAndSet flips the flag atomically, so even with concurrent calls only the first
            // caller runs initialize, which WorkManager rejects if repeated.
            if (initPending.getAndSet(false)) {
                WorkManager.initialize(
                    application,
                    Configuration.Builder()
                        .setExecutor(Executors.newSingleThreadExecutor()) // no concurrent execution
                        .build()
                )
            }
            return WorkManager.getInstance(application)
        }

    }

}
