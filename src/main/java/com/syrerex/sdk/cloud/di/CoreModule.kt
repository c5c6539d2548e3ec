package com.syrerex.sdk.cloud.di

import dagger.Module
import dagger.Provides
import java.time.Clock

/**
 * Holds dependencies which are commonly used throughout the application
 */
@Module
abstract class CoreModule {
    companion object {
        @Provides
        @ComponentSingleton
        fun provideClock(): Clock = Clock.systemUTC()

    }
}
