/*
 * Supplies the log directory Files and a coroutine scope to LogDirComponent.
 */
package com.zensaro.sdk.cloud.di

import android.app.Application
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import java.io.File
import java.util.concurrent.Executors

@Module
internal abstract class LogDirModule {

    @Module
    companion object {

        @LogBaseUploadDir
        @Provides
        fun provideUploadDir(application: Application) =
            File(application.filesDir, "log_upload")

        @LogBaseWorkingDir
        @Provides
        fun provideCacheDir(application: Application): File = application.cacheDir

        /**
         * This binding is unscoped, so each injection gets a new scope backed by its own single
         * thread.
         */
        @Provides
        fun provideScope() = CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    }
}
