package com.zensaro.sdk.cloud.unix

import com.zensaro.connectivity.ResourceStateProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A connection state provider for the Unix socket that always defaults to true (connected).
 */
class UnixSocketStateProvider : ResourceStateProvider {
    /**
     * Starts true and is never changed here, so availability never reports a drop.
     */
    private val mutableState = MutableStateFlow(true)
    private val state = mutableState as StateFlow<Boolean>

    override fun getAvailability(): StateFlow<Boolean> = state

}
