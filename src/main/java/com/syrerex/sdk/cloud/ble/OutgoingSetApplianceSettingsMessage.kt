/*
 * Shared sealed base for set-settings messages that fixes the header type to
 * OUTGOING_SET_DEVICE_SETTINGS, leaving name and version to subclasses.
 */
package com.syrerex.sdk.cloud.ble

sealed class OutgoingSetApplianceSettingsMessage(
    commandName: String,
    messageVersion: Int,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingApplianceMessage(
    commandName,
    messageVersion,
    ApplianceHeader.Type.OutgoingType.OUTGOING_SET_DEVICE_SETTINGS, sequenceScheme
)
