/*
 * Binds the injected java.time.Clock to the clock JuneCloud exposes, so injected code reads time
 * from it.
 */
package com.syrerex.companion.di

import com.syrerex.sdk.cloud.JuneCloud
import dagger.Module
import dagger.Provides
import java.time.Clock

@Module
abstract class ClockModule {

    companion object {

    @Provides
    fun provideClock(
    ): Clock = JuneCloud.clock
    }
}
