package com.zensaro.sdk.cloud.ble

/**
 * Asks the appliance to scan for Wi-Fi networks; the message body is empty.
 */
public class ScanWifiNetworks public constructor(
    messageVersion: Int,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingApplianceMessage(
    debugName = "ScanWifiNetworks",
    messageVersion = messageVersion,
    messageType = ApplianceHeader.Type.OutgoingType.OUTGOING_SCAN_WIFI_NETWORKS,
    sequenceScheme = sequenceScheme
) {
    /**
     * The body is empty, so the header's message type alone identifies the request.
     */
    override fun encodeBody(): ByteArray = ByteArray(0)

    companion object
}
