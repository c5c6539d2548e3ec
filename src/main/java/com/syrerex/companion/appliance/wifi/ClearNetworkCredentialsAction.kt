/*
 * Resets the controller of the appliance identified by an id, logging the request first.
 */
package com.syrerex.companion.appliance.wifi

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories

class ClearNetworkCredentialsAction {

    companion object {
        private val log = logging()
    }

    fun clearNetworkCredentials(applianceId: String) {
        log.i { "clear Wifi network credentials for appliance $applianceId" }
        val repository = ApplianceRepositories.getRepository(applianceId)

        // A missing repository and a null controller both lead to the error log, so nothing is
        // reset and no exception is thrown.
        val applianceController = repository?.controller
        if (applianceController != null) {
            applianceController.reset()
        } else {
            log.e { "Unable to resolve ApplianceController for applianceId $applianceId" }
        }
    }
}
