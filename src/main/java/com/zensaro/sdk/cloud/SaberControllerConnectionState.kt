package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController

/**
 * Translate side-effects for each state and update controller connection state
 */
internal fun SaberController.applyConnectionState(nextState: ApplianceController.ConnectionState) {
    when (nextState) {
        ApplianceController.ConnectionState.DISCONNECTED,
        ApplianceController.ConnectionState.PENDING ->
            this.clearSession()
        ApplianceController.ConnectionState.CONNECTED ->
            this.doOnBleConnected()
        else -> { /* no op for other states */ }
    }

    // Published after the side effects, so observers see the new state only after the session is
    // cleared or the connect handler has run.
    this.statusStream.value = nextState
}
