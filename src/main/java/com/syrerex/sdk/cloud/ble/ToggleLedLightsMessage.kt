/*
 * Builds an appliance-settings message that toggles one group of LEDs; the base class receives its
 * name, version and sequence scheme.
 */
package com.syrerex.sdk.cloud.ble

@Suppress("unused")
class ToggleLedLightsMessage(
    val ledType: LedType,
    messageVersion : Int,
    sequenceScheme : OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingSetApplianceSettingsMessage(
    "ToggleLedLightsMessage",
    messageVersion,
    sequenceScheme,
) {
    enum class LedType(val value: Byte) { KNOB_LIGHTS(1) }

    override fun payloadBytes(): ByteArray {
        // Three bytes: the TOGGLE_LED type value, a fixed 1, then the LED type, so KNOB_LIGHTS
        // ends with 1, 1.
        return byteArrayOf(
            ApplianceStatusType.TOGGLE_LED.value.toByte(),
            1,
            ledType.value
        )
    }

    override fun toString() = "ToggleLedLightsMessage(ledType=${ledType})"

    companion object
}
