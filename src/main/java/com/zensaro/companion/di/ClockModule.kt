/*
 * Supplies the clock held by the shared JuneCloud instance for injection.
 */
package com.zensaro.companion.di

import com.zensaro.sdk.cloud.JuneCloud
import java.time.Clock

public abstract class ClockModule {
    public companion object {
        public fun provideClock(): Clock = JuneCloud.instance.clock
    }
}
