/*
 * Sends one cook setup update that carries the chosen doneness level together with the probed cook
 * group state looked up for the view model's currently selected program id.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import app.shared.core.domain.cook.setup.behaviour.CookSetupBehaviour
import com.syrerex.connect.models.program.DonenessLevel

suspend fun applyDonenessLevel(
    viewModel: CookSetupViewModel,
    donenessLevel: DonenessLevel
) = viewModel.cookSetupBehaviour.update(
    CookSetupBehaviour.Request(
        donenessLevel = donenessLevel,
        probedCookGroupState = viewModel.getProbedCookGroupState(viewModel.selectedProgramId)
    )
)
