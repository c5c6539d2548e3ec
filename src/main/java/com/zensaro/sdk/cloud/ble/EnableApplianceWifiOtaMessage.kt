/*
 * Builds a settings message that switches the appliance's Wi-Fi OTA flag on or off, handing the
 * name, version and sequence scheme to the settings base class.
 */
package com.zensaro.sdk.cloud.ble

class EnableApplianceWifiOtaMessage(
    val enableOTA: Boolean,
    messageVersion: Int,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default.instance
) : OutgoingSetApplianceSettingsMessage(
    "EnableApplianceWifiOtaMessage",
    messageVersion,
    sequenceScheme
) {
    companion object

    override fun toString(): String {
        return "EnableApplianceWifiOtaMessage(enableOTA=$enableOTA)"
    }

    /**
     * The body is three bytes: the WIFI_OTA_ENABLED type code, a fixed 0x01, then 0x01 for enabled
     * or 0x00 for disabled.
     */
    override fun encodeBody(): ByteArray =
        byteArrayOf(
            ApplianceStatusType.WIFI_OTA_ENABLED.value.toByte(),
            0x01,
            (if (enableOTA) 0x01 else 0x00).toByte()
        )
}
