package com.syrerex.companion.app.di

import com.syrerex.bugreport.InstabugConfig

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import com.instabug.bug.ExtendedReportState

/**
 * Configuration for release builds.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class WeberReleaseModule {
    companion object {
        /**
         * Turns on Instabug with default settings; the int array, repro steps, extended state and boolean are
         * positional, so argument order matters.
         */
        @Provides
        fun getInstabugConfig(): InstabugConfig = InstabugConfig.Enabled(
            "YOUR_INSTABUG_TOKEN",
            intArrayOf(0),
            InstabugConfig.defaultReproStepsConfig,
            ExtendedReportState.DISABLED,
            false,
        )
    }
}
