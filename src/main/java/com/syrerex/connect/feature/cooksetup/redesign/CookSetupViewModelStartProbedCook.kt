/*
 * Starts a probed cook through the repository, tracks prep completion and navigates to the cook
 * screen without checking any start result.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import timber.log.Timber
import app.main.core.feature.cooksetup.ui.CookSetupEvent
import app.main.core.domain.cook.params.ProbeCookParams

internal suspend fun CookSetupViewModel.startProbedCook(probeNumber: Int) {
    cookingProgramRepository.startProbedCook(ProbeCookParams(probeNumber, selectedProgramId))
    // A null device skips analytics with only a debug log; navigation below still runs.
    device?.let {
        analytics.trackCookProgramPrepCompleted(it.deviceType, selectedProgramId, selectedProgramName, setupType.cookSessionType)
    } ?: Timber.d("trying to track last prep step reached, but have no device")
    events.post(CookSetupEvent.NavigateToCook)
}
