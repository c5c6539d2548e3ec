package com.zensaro.sdk.cloud.models.saber

import com.syrerex.ApplianceController
import com.syrerex.model.CookProgram

/**
 * Represents a cook step of the current cooking program.
 */
data class SaberCookStep(
    override val id: Int,
    val cavityTemperature: Int,
    val step: CookProgram.Plan.Step?,
) : ApplianceController.CookSessionStep {
    /**
     * Null when the step id was not found in the program.
     */
    override val planStep: CookProgram.Plan.Step?
        get () = step
}
