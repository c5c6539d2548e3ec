/*
 * Supplies WorkManager and initializes it once per process. The first provider call builds a
 * configuration with a single-thread executor and logging error handlers, then initializes
 * WorkManager. Every call, including the first, returns WorkManager.getInstance for the
 * Application. Because the flag lives in the companion, it is shared by every component that uses
 * this module.
 */
package com.syrerex.sdk.cloud.di

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.util.logIfEnabled
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import org.lighthousegames.logging.KmLogging

@Module
abstract class AppModule {
    companion object {

        /**
         * True only until the first provider call. A later component reaching this module
         * therefore skips WorkManager.initialize, which WorkManager rejects once it is already
         * initialized.
         */
        private val initPending = AtomicBoolean(true)

        @Provides
        @ComponentSingleton
        fun provideWorkManager(application: Application): WorkManager {
            // getAndSet clears the flag before initialize runs. If initialize throws, later calls
            // do not retry and go straight to getInstance.
            if (initPending.getAndSet(false)) {
                val log = logging("WorkManager")
                if (KmLogging.isLoggingInfo) {
                    log.info { "Initializing ..." }
                }
                // Gives WorkManager a single thread, so work it runs on this executor runs one
                // task at a time.
                val executor = Executors.newSingleThreadExecutor()
                val configuration = Configuration.Builder()
                    .setExecutor(executor)
                    .setInitializationExceptionHandler { t -> logInitError(log, t) }
                    .setSchedulingExceptionHandler { t -> logScheduleError(log, t) }
                    .build()
                // Initialize WorkManager with the custom configuration
                WorkManager.initialize(application, configuration)
                if (KmLogging.isLoggingInfo) {
                    log.info { "Successfully initialized" }
                }
            }
            // Reached on every call, so the first and later calls return the same instance
            // configured above.
            return WorkManager.getInstance(application)
        }

        private fun logInitError(log: KmLog, t: Throwable) {
            log.logIfEnabled("Unable to initialize", t)
        }

        private fun logScheduleError(log: KmLog, t: Throwable) {
            log.logIfEnabled("Unable to schedule work", t)
        }
    }
}
