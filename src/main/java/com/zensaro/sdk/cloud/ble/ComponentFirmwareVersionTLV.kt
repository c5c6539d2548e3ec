/*
 * Holds one component firmware entry decoded from TLV and converts it to the appliance status
 * model, widening the unsigned type and instance id to Int.
 */
package com.zensaro.sdk.cloud.ble

import com.syrerex.appliance.ApplianceStatusDetails

data class ComponentFirmwareVersionTLV(
    val type: UByte,
    val version: String,
    val instanceId: UByte?,
    val bootloaderVersion: String?,
) {
    /**
     * Widening is unsigned, so a type or instanceId of 0xFF becomes 255, not -1. A null instanceId
     * stays null.
     */
    fun toComponentFirmwareVersion(): ApplianceStatusDetails.ComponentFirmwareVersion {
        return ApplianceStatusDetails.ComponentFirmwareVersion(
            type = ApplianceStatusDetails.ComponentType.fromValue(type.toInt()),
            version = version,
            instanceId = instanceId?.toInt(),
            bootloaderVersion = bootloaderVersion,
        )
    }
}
