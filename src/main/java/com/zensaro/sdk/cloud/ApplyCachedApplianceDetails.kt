/*
 * Merges cached appliance details into the controller's status details and capabilities, with
 * values the controller already holds taking precedence over the cache. Status details are rebuilt
 * and pushed to every callback on each call. Capabilities are pushed only when the merged value
 * differs from the current one.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.model.ApplianceDetails
import com.zensaro.model.DeviceClass

/**
 * Update controller status and capabilities from cached appliance details
 */
internal fun SaberController.applyCachedApplianceDetails(
    cached: ApplianceDetails?
) {
    // Each field keeps the controller's current value and falls back to the cache only when that
    // value is null, so both sources being null leaves it null.
    val serialNumber = (this.statusDetails?.serialNumber ?: cached?.serialNumber)
    val softwareVersion = (this.statusDetails?.softwareVersion ?: cached?.softwareVersion)
    // The status field hardwareSerialNumber is paired with the cache's hardwareVersion.
    val hardwareVersion = (this.statusDetails?.hardwareSerialNumber ?: cached?.hardwareVersion)
    val displayName = this.statusDetails?.displayName ?: cached?.displayName

    val statusDetails = (this.statusDetails?.copy(
        serialNumber = serialNumber,
        softwareVersion = softwareVersion,
        hardwareSerialNumber = hardwareVersion,
        displayName = displayName
    ) ?: ApplianceStatusDetails(
        serialNumber = serialNumber,
        softwareVersion = softwareVersion,
        hardwareSerialNumber = hardwareVersion,
        displayName = displayName
    ))

    this.statusDetails = statusDetails
    callbacks.forEach { i -> i.onStatusDetails(this, statusDetails, pairing.id) }

    val sku = (this.capabilities?.sku ?: cached?.sku)
    // With no capabilities yet, a fresh one is built with only the sku set and the class UNKNOWN.
    val capabilities = (this.capabilities?.copy(sku = sku)
        ?: ApplianceController.ApplianceCapabilities(
            null, null, sku, null, null, null, null, DeviceClass.UNKNOWN,
            null, null, null, null, null, null, null, null, null
        ))

    // Suppresses callbacks when merging changed nothing, for example when the same sku was already
    // present.
    if (this.capabilities != capabilities) {
        this.capabilities = capabilities
        callbacks.forEach { i -> i.onCapabilities(this, capabilities) }
    }
}
