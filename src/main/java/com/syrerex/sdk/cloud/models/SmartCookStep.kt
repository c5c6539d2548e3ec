/*
 * Adapts an id, cavity temperature and optional plan step to the controller's cook-session step,
 * exposing step as planStep.
 */
package com.syrerex.sdk.cloud.models

import com.syrerex.ApplianceController
import com.syrerex.model.CookProgram

data class SmartCookStep(override val id: Int, val cavityTemperature: Int, val step: CookProgram.Plan.Step?) :
    ApplianceController.CookSessionStep {
    override val planStep: CookProgram.Plan.Step?
        get() {
            return step
        }
}
