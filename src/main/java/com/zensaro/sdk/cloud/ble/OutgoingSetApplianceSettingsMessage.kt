package com.zensaro.sdk.cloud.ble

/**
 * This is an outgoing message used to change
 * certain settings on the connected appliance.
 */
sealed class OutgoingSetApplianceSettingsMessage(
    debugName: String,
    messageVersion: Int,
    sequenceScheme: SequenceScheme = SequenceScheme.Default
) :
    OutgoingApplianceMessage(
        debugName,
        messageVersion,
        ApplianceHeader.Type.OutgoingType.OUTGOING_SET_DEVICE_SETTINGS,
        sequenceScheme
    ) {

}
