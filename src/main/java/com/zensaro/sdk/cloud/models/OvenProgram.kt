/*
 * Oven programs use string ids, and isKnownProgramId decides whether a program counts as known.
 */
package com.zensaro.sdk.cloud.models

import com.zensaro.sdk.cloud.socket.isKnownProgramId

sealed class OvenProgram : CookingApplianceProgram() {
    abstract fun getProgramId(): String

    override fun isKnownProgram() = isKnownProgramId(getProgramId())
}
