/*
 * Contract exposing whether a resource is available as a StateFlow of Boolean.
 */
package com.syrerex.connectivity

import kotlinx.coroutines.flow.StateFlow

interface ResourceStateProvider {
    fun observeAvailable(): StateFlow<Boolean>
}
