/*
 * True when either state is CONNECTED, so transitions both into and out of CONNECTED match.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController.ConnectionState

private class ConnectedStateMatcher {
    suspend fun matches(
        oldState: ConnectionState,
        newState: ConnectionState,
    ): Boolean = oldState == ConnectionState.CONNECTED || newState == ConnectionState.CONNECTED
}
