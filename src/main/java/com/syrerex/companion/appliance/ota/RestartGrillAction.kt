/*
 * Asks an appliance's controller, through the repository, to run checkForUpdates, and reports
 * whether the returned status counts as success.
 */
package com.syrerex.companion.appliance.ota

import com.syrerex.ApplianceControllerRepository
import com.syrerex.isSuccess

class RestartGrillAction(
    private val repository: ApplianceControllerRepository,
) {
    suspend operator fun invoke(applianceId: String): Boolean {
        val status = repository.invokeController(applianceId, "RestartGrillAction") { controller, callback ->
            controller.checkForUpdates(callback)
        }
        return status.isSuccess()
    }
}
