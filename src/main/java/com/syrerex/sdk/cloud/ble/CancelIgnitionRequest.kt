package com.syrerex.sdk.cloud.ble

class CancelIgnitionRequest(
    messageVersion: Int,
    sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingApplianceMessage(
    loggingTag = "CancelIgnitionRequestAction",
    applianceMessageVersion = messageVersion,
    headerMessageType = ApplianceHeader.Type.OutgoingType.OUTGOING_CANCEL_IGNITION_REQUEST,
    sequenceScheme = sequenceScheme,
    clientRequest = false
) {
    companion object {}

    /**
     * The payload is empty; the header message type alone identifies the request.
     */
    override fun payloadBytes() = byteArrayOf()
}
