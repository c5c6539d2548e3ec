package com.zensaro.connectivity

import kotlinx.coroutines.flow.StateFlow

/**
 * Provides access to a device resource state. Used for access to device resources.
 */
interface ResourceStateProvider {
    /**
     * Status of the resource availability as a flow. True if the device resource is available
     * immediately.
     */
    val availability: StateFlow<Boolean>
}
