package com.syrerex.sdk.cloud.unix

import com.syrerex.connectivity.ResourceStateProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Socket availability cannot be detected up front, so this provider always reports the socket
 * as available: [observeAvailable] emits `true`.
 */
class UnixSocketStateProvider : ResourceStateProvider {
    /**
     * Nothing here ever writes to it, so available stays true for the provider's whole lifetime.
     */
    private val mutableAvailable: MutableStateFlow<Boolean> = MutableStateFlow(true)
    override fun observeAvailable(): StateFlow<Boolean> = mutableAvailable
}
