/*
 * Lowers the controller's secureSessionActive flag 15000 ms after being invoked, provided the
 * given scope is still active by then.
 */
package com.syrerex.sdk.cloud

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class SiLabsSilentModeReset(
    private val controller: SiLabsApplianceController,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(15000L)
        // This check comes after the delay, so a scope cancelled during the wait leaves the flag
        // untouched.
        if (scope.isActive) {
            SiLabsApplianceController.logger2.warn {
                "[${controller.getApplianceId()}] silentModeForBleOTA resetting after 15000ms"
            }
            controller.secureSessionActive.value = false
        }
    }
}
