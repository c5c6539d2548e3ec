/*
 * Supplies this build's Instabug configuration. It is enabled with a token, an int array holding a
 * single 0, b_2.ENABLED_WITH_NO_SCREENSHOTS and a_2.DISABLED.
 */
package com.zensaro.companion.app.di

import com.zensaro.bugreport.InstabugConfig
import mo.b_2
import zk.a_2

abstract class WeberReleaseModule {
    companion object {
        fun provideInstabugConfig(): InstabugConfig = InstabugConfig.Enabled(
            "YOUR_INSTABUG_TOKEN",
            intArrayOf(0),
            b_2.ENABLED_WITH_NO_SCREENSHOTS,
            a_2.DISABLED
        )
    }
}
