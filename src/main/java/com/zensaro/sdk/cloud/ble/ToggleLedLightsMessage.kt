/*
 * Builds a settings message whose three-byte body asks the appliance to toggle one group of LEDs.
 */
package com.zensaro.sdk.cloud.ble

internal class ToggleLedLightsMessage(
    val ledType: LedType,
    messageVersion: Int,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingSetApplianceSettingsMessage(
    debugName = "ToggleLedLightsMessage",
    messageVersion = messageVersion,
    sequenceScheme = sequenceScheme
) {
    internal enum class LedType(val value: Byte) {
        KNOB_LIGHTS(0x01.toByte())
    }

    override fun encodeBody(): ByteArray {
        // Converting to Byte keeps only the low eight bits of the status code.
        val type = ApplianceStatusType.TOGGLE_LED.code.toByte()

        // The body is the type byte, a fixed 0x01 and then the LED type value, so KNOB_LIGHTS
        // gives the type byte followed by 0x01 and 0x01.
        return byteArrayOf(
            type,
            0x01,
            ledType.value
        )
    }

    override fun toString(): String = "ToggleLedLightsMessage(ledType=$ledType)"

    companion object
}
