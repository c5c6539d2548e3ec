/*
 * A process-wide component exposing LogDirRepository. It is cached after the first getInstance
 * call, so logging setup and any other callers share one graph.
 */
package com.syrerex.sdk.cloud.di

import android.app.Application
import com.syrerex.sdk.cloud.logging.LogDirRepository
import dagger.BindsInstance
import dagger.Component

@ComponentSingleton
interface LogDirComponent {
    fun getLogDirRepository(): LogDirRepository

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): LogDirComponent
    }

    companion object {
        private var sharedComponent: LogDirComponent? = null

        /**
         * A synchronized check-then-set. The first Application wins, and later Application
         * arguments are ignored.
         */
        @Synchronized
        fun getInstance(application: Application): LogDirComponent {
            var component = sharedComponent
            if (component == null) {
                component = DaggerLogDirComponent.factory()
                    .create(application)
                sharedComponent = component
            }
            return component
        }
    }
}
