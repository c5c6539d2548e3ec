/*
 * Contract exposing the network type as a StateFlow, which always holds a current value.
 */
package com.syrerex.connectivity

import kotlinx.coroutines.flow.StateFlow

interface NetworkTypeRepository {
    fun observeNetworkType(): StateFlow<NetworkType>
}
