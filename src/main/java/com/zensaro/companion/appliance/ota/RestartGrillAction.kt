package com.zensaro.companion.appliance.ota

import com.zensaro.ApplianceControllerRepository
import com.zensaro.isSuccess

/**
 * The result is the controller call's isSuccess flag; a false result makes handleMaserToOrreryCase
 * ask the user to restart.
 */
class RestartGrillAction(
    private val repository: ApplianceControllerRepository,
) {
    /**
     * Attempts to restart the grill.
     * @return true if the action was a success
     */
    suspend operator fun invoke(applianceId: String) = repository
        .invokeController(
            applianceId = applianceId,
            tag = "RestartGrillAction",
            action = { onDone -> startOtaDownload(onDone) },
        )
        .isSuccess
}
