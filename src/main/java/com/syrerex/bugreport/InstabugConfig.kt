/*
 * Describes whether Instabug reporting is off or on. When it is on, it also carries the token,
 * report types, repro-step modes, extended report state and the shake-invocation flag.
 */
package com.syrerex.bugreport

import app.device.info.ModeMap
import com.instabug.bug.ExtendedReportState

sealed class InstabugConfig {
    object Disabled : InstabugConfig()

    data class Enabled(
        val token: String,
        val reportTypes: IntArray,
        val reproStepsConfig: ModeMap = defaultReproStepsConfig,
        val extendedState: ExtendedReportState,
        val isShakeInvocationEnabled: Boolean = false
    ) : InstabugConfig()

    companion object {

        /**
         * Used as Enabled.reproStepsConfig when the caller passes no value.
         */
        val defaultReproStepsConfig = ModeMap.ModeMapBuilder()
            .addMode(7, 1)
            .build()

        private val alternateReproStepsConfig = ModeMap.ModeMapBuilder()
            .addMode(7, 3)
            .build()
    }
}
