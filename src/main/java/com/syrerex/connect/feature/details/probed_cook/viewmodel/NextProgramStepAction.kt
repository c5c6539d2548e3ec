/*
 * Moves a probed slot's guided cook session on to its next step through the view model's
 * repository, sending the session id and the current step id.
 */
package com.syrerex.connect.feature.details.probed_cook.viewmodel

import com.syrerex.connect.models.program.CookSession
import com.syrerex.connect.models.device.CookSlot

class NextProgramStepAction(
    private val cookSlot: CookSlot.Probed,
    private val model: ProbedCookDetailsViewModel
) {

    suspend fun run() {
        // The slot must hold a guided session with a current step, or the cast or non-null
        // assertions throw.
        val session = cookSlot.cookSession!! as CookSession.GuidedCookSession
        model.cookingProgramRepository.moveToNextStep(
            sessionId = session.id,
            stepId = session.currentStep!!.id
        )
    }
}
