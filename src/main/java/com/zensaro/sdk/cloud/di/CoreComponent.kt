/*
 * Exposes the Clock, Json and SchedulerFactory that other components pull from here, so they share
 * one copy of each @CoreSingleton binding.
 */
package com.zensaro.sdk.cloud.di

import com.zensaro.sdk.cloud.framework.SchedulerFactory
import dagger.Component
import java.time.Clock
import kotlinx.serialization.json.Json

/**
 * Process-wide component holding the core dependencies; a single instance is created lazily.
 */

@CoreSingleton
@Component(modules = [
    CoreModule::class
])
interface CoreComponent {

    fun getClock(): Clock

    fun getKotlinJson(): Json

    fun getSchedulerFactory(): SchedulerFactory

    @Component.Factory
    interface Factory {

        fun create(): CoreComponent

    }

    companion object {

        /**
         * lazy uses synchronized mode by default, so concurrent first calls still build a single
         * component.
         */
        private val instance: CoreComponent by lazy { DaggerCoreComponent.factory().create() }

        fun getInstance() = instance

    }

}
