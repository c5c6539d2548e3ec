/*
 * Asks an appliance's controller, looked up by id, either to start an OTA update or only to query
 * whether one is available.
 */
package com.syrerex.appliance.ota

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories

class StartOtaAction {
    private val logger = logging()

    fun checkForUpdatesAndApply(applianceId: String) {
        logger.info { """[$applianceId] checkForUpdatesAndApply""" }
        val repository = ApplianceRepositories.instance.getRepository(applianceId)
        // An unknown id or a repository without a controller makes this a silent no-op, leaving
        // only the log line.
        repository?.controller?.startOtaUpdate()
    }

    fun checkForUpdatesOnly(applianceId: String) {
        logger.info { """[$applianceId] checkForUpdatesOnly""" }
        val repository = ApplianceRepositories.instance.getRepository(applianceId)
        repository?.controller?.queryOtaUpdateAvailability()
    }
}
