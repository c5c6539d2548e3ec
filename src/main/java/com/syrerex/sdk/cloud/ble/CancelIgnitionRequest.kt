/*
 * Outgoing appliance message that asks the appliance to cancel ignition; it carries an empty
 * payload and sets isResponseExpected to false.
 */
package com.syrerex.sdk.cloud.ble

class CancelIgnitionRequest(
    messageVersion: Int,
    sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingApplianceMessage(
    commandName = "CancelIgnitionRequestAction",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_CANCEL_IGNITION_REQUEST,
    sequenceScheme = sequenceScheme,
    isResponseExpected = false
) {
    companion object {}

    override fun payloadBytes() = byteArrayOf()
}
