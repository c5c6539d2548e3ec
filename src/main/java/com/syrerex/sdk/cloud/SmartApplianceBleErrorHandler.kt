/*
 * On a BLE stream error, publishes a disconnected state and clears the secure session manager; the
 * collector and the error itself go unused.
 */
package com.syrerex.sdk.cloud

import kotlinx.coroutines.flow.FlowCollector

internal class SmartApplianceBleErrorHandler(
    private val appliance: SmartAppliance
) {

    @Suppress("UNUSED_PARAMETER")
    suspend fun handle(collector: FlowCollector<*>, error: Throwable) {
        appliance.connectedStream.publish(false)
        appliance.secureSessionManager = null
    }
}
