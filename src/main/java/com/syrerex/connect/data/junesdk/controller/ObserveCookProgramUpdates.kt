/*
 * On each cook-program update, sets cookProgramState from the controller's current program via
 * d.x5, suspending until the update flow ends.
 */
package com.syrerex.connect.data.junesdk.controller

import i.h.f.o.d
import kotlinx.coroutines.flow.collect

/**
 * Observe cook-program updates.
 */
suspend fun JuneDeviceController.observeCookProgramUpdates() {
    cookProgramRepository.cookProgramUpdates().collect {
        cookProgramState.setValue(d.x5(deviceController.currentCookProgram()))
    }
}
