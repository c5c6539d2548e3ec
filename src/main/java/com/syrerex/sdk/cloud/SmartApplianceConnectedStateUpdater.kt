/*
 * Publishes the given connected flag to the appliance's connection stream.
 */
package com.syrerex.sdk.cloud

internal class SmartApplianceConnectedStateUpdater(
    private val appliance: SmartAppliance
) {

    suspend fun update(connected: Boolean) {
        appliance.connectedStream.publish(connected)
    }
}
