/*
 * Drives the startup messaging of a local controller. Every request carries the controller's
 * message version, and that version is read again for each message.
 */
package com.zensaro.sdk.cloud.local

import com.syrerex.sdk.cloud.ble.FetchApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.ble.FetchApplianceStatusMessage
import com.syrerex.sdk.cloud.ble.FetchSessionStatusMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.seconds
import com.syrerex.sdk.cloud.local.LocalApplianceController

// Fetches the initial state, then polls the appliance status every five seconds while the scope is active.
internal suspend fun startupLoop(
    controller: LocalApplianceController,
    scope: CoroutineScope
) {
    controller.sendMessage(
        FetchApplianceStatusMessage(
            controller.messageVersion.version
        )
    )
    controller.sendMessage(
        FetchApplianceCapabilitiesMessage(
            controller.messageVersion.version
        )
    )
    controller.sendMessage(
        FetchSessionStatusMessage(
            controller.messageVersion.version
        )
    )

    // isActive is checked only before each round. Cancellation during delay ends the loop by
    // throwing, because delay suspends cancellably.
    while (scope.isActive) {
        // The first round runs right after the session status fetch with no wait, so status is
        // requested twice in a row at startup.
        controller.sendMessage(
            FetchApplianceStatusMessage(
                controller.messageVersion.version
            )
        )
        delay(5.seconds)
    }
}
