/*
 * Asks an appliance's controller to start an OTA update, doing nothing if the repository or
 * controller is null.
 */
package com.zensaro.companion.appliance.ota

import com.syrerex.ApplianceRepositories

class StartOtaAction {

    fun startOta(applianceId: String) {
        val repo = ApplianceRepositories.getRepository(applianceId)

        repo?.controller?.startOtaUpdate()
    }
}
