/*
 * Starts oven pairing through the appliance manager and returns its result.
 */
package com.zensaro.companion.appliance

import com.zensaro.sdk.cloud.ApplianceManager

class PairOvenUseCase(private val applianceManager: ApplianceManager) {
    operator fun invoke() = applianceManager.startOvenPairing()
}
