/*
 * Pairs a BLE state with a web socket state into one SaberController.ConnectionStates value,
 * changing neither.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController

/**
 * Combines the BLE and web socket connection states into [SaberController.ConnectionStates].
 */
internal object ConnectionStateCombiner :
    Function2<ApplianceController.ConnectionState, ApplianceController.ConnectionState, SaberController.ConnectionStates> {

    /**
     * The first argument fills the BLE position and the second fills the web socket one.
     */
    override fun invoke(
        bleState: ApplianceController.ConnectionState,
        webSocketState: ApplianceController.ConnectionState,
    ): SaberController.ConnectionStates = SaberController.ConnectionStates(bleState, webSocketState)
}
