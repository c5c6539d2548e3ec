/*
 * Exposes the phone's current network signal strength as a StateFlow.
 */
package com.syrerex.connectivity

import kotlinx.coroutines.flow.StateFlow

interface NetworkSignalStrengthRepository {
    val signalStrength: StateFlow<NetworkSignalStrength>
}
