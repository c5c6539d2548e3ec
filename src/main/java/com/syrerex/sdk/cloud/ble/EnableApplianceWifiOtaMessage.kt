/*
 * Builds a set-appliance-settings message that turns the appliance's Wi-Fi OTA setting on or off.
 */
package com.syrerex.sdk.cloud.ble

class EnableApplianceWifiOtaMessage(
    val enableOTA: Boolean,
    messageVersion: Int,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default,
) : OutgoingSetApplianceSettingsMessage(
    commandName = "EnableApplianceWifiOtaMessage",
    messageVersion = messageVersion,
    sequenceScheme = sequenceScheme
) {
    /**
     * The payload is three bytes: the WIFI_OTA_ENABLED type code, a fixed 1, then 1 or 0 for
     * enableOTA.
     */
    override fun payloadBytes(): ByteArray = byteArrayOf(
        ApplianceStatusType.WIFI_OTA_ENABLED.value.toByte(),
        1,
        (if (enableOTA) 1 else 0).toByte()
    )

    override fun toString(): String = "EnableApplianceWifiOtaMessage(enableOTA=$enableOTA)"

    companion object
}
