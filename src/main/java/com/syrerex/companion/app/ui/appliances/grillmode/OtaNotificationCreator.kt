/*
 * Passes the OTA status through only when shouldShowOtaPrompt accepts it, and otherwise returns
 * null so that no prompt is shown.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.OtaStatus
import com.syrerex.companion.app.ui.ota.shouldShowOtaPrompt
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.model.ApplianceConnectivity

object OtaNotificationCreator {
    fun create(
        otaStatus: OtaStatus,
        appliance: DisplayablePairedAppliance?,
        connectivity: ApplianceConnectivity
    ): OtaStatus? {
        return if (shouldShowOtaPrompt(
                appliance?.pairing?.isSilabs == true,
                connectivity, otaStatus
            )
        ) {
            otaStatus
        } else null
    }
}
