package com.zensaro.sdk.cloud.di

import android.app.Application
import com.zensaro.sdk.cloud.logging.LogDirRepository
import dagger.BindsInstance
import dagger.Component

/**
 *
 *  Logging components are split in 2 hierarchical levels: this one lives as long as the process
 *  and holds the log directory repository, which is handed to each LogComponent.
 *
 */
@LogDirSpecific
@Component(modules = [
    LogDirModule::class
])
internal interface LogDirComponent {

    /**
     * LogComponent.create passes this repository into each LogComponent it builds.
     */
    fun getLogDirRepository(): LogDirRepository

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): LogDirComponent
    }

    companion object {

        private var instance: LogDirComponent? = null

        /**
         * Synchronized so concurrent first calls build one component; the application from later
         * calls is never used.
         */
        @Synchronized
        fun getInstance(application: Application): LogDirComponent {
            if (instance == null)
                instance = DaggerLogDirComponent.factory().create(application)
            // Force casting to non-null type because this is surely initialised
            return instance!!
        }

    }

}
