/*
 * Galaxy programs hold a UUID id and an ETA curve, and count as known only when the id equals
 * saberCookProgramId.
 */
package com.zensaro.sdk.cloud.models

import java.util.UUID

sealed class GalaxyProgram : CookingApplianceProgram() {

    abstract fun getProgramId(): UUID
    @JvmField
    var etaCurve: EtaCurve = EtaCurve.NONE

    override fun isKnownProgram(): Boolean {
        return getProgramId() == saberCookProgramId
    }

}
