/*
 * Converts a firmware-version TLV into the status model's component firmware version, turning type
 * and any instance id into Int.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.sdk.tlvmodels.ComponentFirmwareVersionTLV

fun ComponentFirmwareVersionTLV.toComponentFirmwareVersion() = ApplianceStatusDetails.ComponentFirmwareVersion(
    ApplianceStatusDetails.ComponentType.fromValue(type.toInt()),
    version,
    instanceId?.let { it.toInt() },
    bootloaderVersion
)
