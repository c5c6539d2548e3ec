/*
 * Turns each upstream capabilities value into an ApplianceCapabilityProfile and sends it straight
 * to the downstream collector, so every upstream emission gives exactly one profile.
 */
package com.syrerex.companion.app.ui.settings

import com.syrerex.ApplianceController
import com.syrerex.util.hasWirelessProbes
import com.syrerex.util.isBluetoothProbe
import com.syrerex.util.isGrill
import com.syrerex.util.supportsTimeZone
import kotlinx.coroutines.flow.FlowCollector

internal class CapabilityProfileCollector<T>(
    private val downstream: FlowCollector<ApplianceCapabilityProfile>,
) : FlowCollector<T?> {

    override suspend fun emit(value: T?) {
        // The cast lets null through, but a non-null value of another type throws
        // ClassCastException.
        val capabilities = value as ApplianceController.ApplianceCapabilities?
        val profile = if (capabilities == null) {
            // Null capabilities still produce a default profile, so downstream gets a value on
            // every emission.
            ApplianceCapabilityProfile()
        } else {
            ApplianceCapabilityProfile(
                isGrill = capabilities.isGrill,
                isPortableDevice = capabilities.isBluetoothProbe,
                shouldDisplayLinkedProbes = capabilities.hasWirelessProbes,
                supportTimeZone = capabilities.supportsTimeZone,
            )
        }

        downstream.emit(profile)
    }
}
