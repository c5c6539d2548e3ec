/*
 * A component with no parameters that exposes a Clock and a SchedulerFactory. It is created on the
 * first getComponent call and then reused.
 */
package com.syrerex.sdk.cloud.di

import com.syrerex.sdk.cloud.framework.SchedulerFactory
import dagger.Component
import java.time.Clock

/**
 * Generates and provides a single global CoreComponent
 */
@ComponentSingleton
interface CoreComponent {
    fun getClock(): Clock

    fun getSchedulerFactory(): SchedulerFactory

    @Component.Factory
    interface Factory {
        fun create(): CoreComponent
    }

    companion object {
        /**
         * Kotlin lazy is synchronized by default, so concurrent first calls still produce exactly
         * one component.
         */
        private val lazyComponent = lazy { createComponent() }

        private fun createComponent() : CoreComponent {
            return DaggerCoreComponent.factory().create()
        }

        fun getComponent() = lazyComponent.value

    }
}
