package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import kotlinx.coroutines.withContext

/**
 * Route a ble connection state to the main dispatcher and update state
 */
internal suspend fun SaberController.collectConnectionState(
    nextState: ApplianceController.ConnectionState
) = withContext(dispatcherProvider.main) {
    // Side effects and the status stream update always run on the main dispatcher.
    applyConnectionState(nextState)
}
