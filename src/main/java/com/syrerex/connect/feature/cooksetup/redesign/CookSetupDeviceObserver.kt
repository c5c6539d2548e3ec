/*
 * Keeps the view model in step with the repository's device: each non-null device has its probed
 * slots counted, is stored, and has its type's recipes loaded.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.collect

class CookSetupDeviceObserver(
    private val model: CookSetupViewModel
) {
    suspend fun observe() {
        model.deviceRepository.observeDevice().filterNotNull().collect { device ->
            model.getProbedSlotsSize(device)
            model.device = device
            model.recipes = model.cookingProgramRepository.loadRecipes(device.deviceType)
        }
    }
}
