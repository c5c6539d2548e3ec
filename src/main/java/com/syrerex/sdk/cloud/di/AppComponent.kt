/*
 * A process-wide Dagger component that exposes WorkManager. It is built from an Application and
 * cached in the companion, so every caller shares one graph.
 */
package com.syrerex.sdk.cloud.di

import android.app.Application
import androidx.work.WorkManager
import dagger.BindsInstance
import dagger.Component

@ComponentSingleton
interface AppComponent {
    fun getWorkManager(): WorkManager

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): AppComponent
    }

    companion object {
        private var sharedComponent: AppComponent? = null

        /**
         * Synchronized, so concurrent first calls build only one component. The first Application
         * passed in is kept, and Applications passed on later calls are ignored.
         */
        @Synchronized
        fun getInstance(application: Application): AppComponent {
            var component = sharedComponent
            if (component == null) {
                component = DaggerAppComponent.factory().create(application)
                sharedComponent = component
            }
            return component
        }

    }
}
