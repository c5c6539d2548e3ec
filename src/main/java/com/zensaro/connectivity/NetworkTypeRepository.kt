package com.zensaro.connectivity

import kotlinx.coroutines.flow.StateFlow

/**
 * Being a StateFlow, a current type is always readable and repeated equal values are not
 * re-emitted.
 */
interface NetworkTypeRepository {
    /**
     * Return the simple network type in a observable way.
     */
    fun observeNetworkType(): StateFlow<NetworkType>
}
