/*
 * Builds the app-level Dagger graph once per process and exposes the WorkManager from AppModule,
 * creating the component on the first getInstance call under a lock.
 */
package com.zensaro.sdk.cloud.di

import android.app.Application
import androidx.work.WorkManager
import dagger.BindsInstance
import dagger.Component

@AppScope
@Component(modules = [
    AppModule::class
])
interface AppComponent {

    fun getWorkManager(): WorkManager

    @Component.Factory
    interface Factory {

        fun create(
            @BindsInstance application: Application,
        ): AppComponent

    }

    companion object {

        private var instance: AppComponent? = null

        @Synchronized
        fun getInstance(application: Application): AppComponent {
            if (instance == null)
                instance = DaggerAppComponent.factory().create(application)
            // Force casting to non-null type because this is surely initialised
            return instance!!
        }

    }

}
