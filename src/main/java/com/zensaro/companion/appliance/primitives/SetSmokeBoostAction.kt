/*
 * Sends a cook mode to the controller of the appliance with this id; no result comes back.
 */
package com.zensaro.companion.appliance.primitives

import com.zensaro.ApplianceRepositories
import com.zensaro.model.CookMode

class SetSmokeBoostAction {
    fun setSmokeBoost(
        applianceId: String,
        cookMode: CookMode,
    ) {
        ApplianceRepositories.getRepository(applianceId)?.controller?.setCookMode(cookMode)
    }
}
