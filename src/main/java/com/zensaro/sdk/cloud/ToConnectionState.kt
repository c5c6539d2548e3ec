package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController

/**
 * Function object that converts from reachability values to the
 * corresponding connection state values
 */
private object ToConnectionState: (Pinger.Reachability) -> ApplianceController.ConnectionState {

    /** Convenient invocation syntax  */
    override fun invoke(reachability: Pinger.Reachability)
            : ApplianceController.ConnectionState {
        // There is no else branch, so adding a Reachability value breaks compilation here until it
        // is mapped.
        return when (reachability) {
            Pinger.Reachability.OFFLINE -> ApplianceController.ConnectionState.DISCONNECTED
            Pinger.Reachability.CONNECTING -> ApplianceController.ConnectionState.PENDING
            Pinger.Reachability.REACHABLE -> ApplianceController.ConnectionState.CONNECTED
            // OFFLINE and UNREACHABLE both become DISCONNECTED, so callers cannot tell them apart.
            Pinger.Reachability.UNREACHABLE -> ApplianceController.ConnectionState.DISCONNECTED
        }
    }
}
