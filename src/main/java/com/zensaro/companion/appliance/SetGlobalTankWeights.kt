/*
 * Sends tare and fill weights to an appliance's controller and reports the outcome as a cold
 * Boolean flow: true from onSuccess, false from onError. Each collection issues a new request.
 */
package com.zensaro.companion.appliance

import com.zensaro.ApplianceController
import com.zensaro.ApplianceRepositories
import com.zensaro.model.UnitMass
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

class SetGlobalTankWeights {

    companion object {
        private val logger: KmLog = logging()
    }

    /**
     * Nothing closes the channel from inside, so the flow stays open after the result until the
     * collector cancels; with no repository or controller, nothing is ever sent.
     */
    operator fun invoke(applianceId: String, tareWeight: UnitMass, fillWeight: UnitMass): Flow<Boolean> = callbackFlow {
        ApplianceRepositories.getRepository(applianceId)?.controller?.setMassUnits(
            tareWeight,
            fillWeight,
            object : ApplianceController.Request.Callback {
                override fun onError(error: ApplianceController.Request.Callback.Error) {
                    logger.e { "Unable to update Tank weights $error" }
                    // trySend does not suspend, so it can run inside the callback.
                    trySend(false)
                }

                override fun onSuccess() {
                    logger.e { "Successfully updated Tank weights" }
                    trySend(true)
                }
            })

        awaitClose { logger.e { "SetGlobalTankWeights flow closed()" } }
    }

}
