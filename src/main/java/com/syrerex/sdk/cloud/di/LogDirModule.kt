/*
 * Supplies Dagger bindings for log handling: a qualified upload directory inside the app's private
 * files directory, the app cache directory as a working directory, and a coroutine scope on one
 * dedicated thread.
 */
package com.syrerex.sdk.cloud.di

import android.app.Application
import dagger.Module
import dagger.Provides
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

@Module
abstract class LogDirModule {
    companion object {
        @Provides
        @LogBaseUploadDir
        fun provideLogUploadDir(application: Application): File {
            // Only builds the path; the directory is not created here.
            return File(application.filesDir, "log_upload")
        }

        @Provides
        @LogBaseWorkingDir
        fun provideCacheDir(application: Application): File {
            return application.cacheDir
        }

        @Provides
        @LogDirSpecific
        fun provideCoroutineScope(): CoroutineScope {
            // SupervisorJob stops one failed child from cancelling the others; the single-thread
            // executor runs launched work in order.
            return CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher())
        }
    }
}
