package com.syrerex.connect.feature.cooksetup.redesign

import kotlinx.coroutines.flow.collect
import q.a.l2.a1

class CookSetupDeviceObserver(
    private val model: CookSetupViewModel
) {
    suspend fun observe() {
        a1(model.deviceRepository.observeDevice()).collect { device ->
            model.getProbedSlotsSize(device)
            // Each emitted device replaces model.device, then recipes are reloaded for its
            // deviceType.
            model.device = device
            model.recipes = model.cookingProgramRepository.loadRecipes(device.deviceType)
        }
    }
}
