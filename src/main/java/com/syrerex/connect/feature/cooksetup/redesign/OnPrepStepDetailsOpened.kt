/*
 * Builds the prep step details state for the selected program by keeping only the steps typed as
 * prep and pairing each one with the media taken from its step details.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import com.syrerex.connect.feature.cooksetup.model.PrepStepDetailsViewState
import com.syrerex.connect.feature.cooksetup.model.StepInformation
import com.syrerex.connect.models.step.StepType

/**
 * Opens the prep step details view.
 *
 */
suspend fun CookSetupViewModel.onPrepStepDetailsOpened() {
    val cookProgram = findProgram(selectedProgramId)
    // Filter and map keep the order the steps have in the program.
    prepStepDetailsState.value = PrepStepDetailsViewState(
        steps = cookProgram.steps.filter { it.stepType == StepType.PREP }.map {
            StepInformation(
                step = it,
                stepMedia = it.stepDetails.getMedia()
            )
        }
    )
}
