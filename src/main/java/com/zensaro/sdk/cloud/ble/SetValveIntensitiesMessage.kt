/*
 * Encodes an outgoing message that sets intensity and lock state for a list of burners. It uses a
 * count-prefixed fixed layout with no tags, and it passes no requiresAck, so the base-class
 * default applies.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.model.BurnerRequest

internal class SetValveIntensitiesMessage(
    messageVersion: Int,
    val requests: List<BurnerRequest>,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingApplianceMessage(
    name = "OutgoingSetValveIntensities",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_SET_VALVE_INTENSITIES,
    sequenceScheme = sequenceScheme
) {
    /**
     * The body is one count byte, then three bytes per request: burner id, intensity, and 0x01 or
     * 0x00 for the lock. Two requests give 1 + 6 = 7 bytes.
     */
    override fun encodeBody(): ByteArray {
        val buffer = mutableListOf<Byte>()
        // The count is narrowed to a Byte, so 256 requests would encode as 0.
        buffer.add(requests.size.toByte())

        requests.forEach {
            buffer.add(it.burnerId)
            buffer.add(it.targetIntensity)
            buffer.add(if (it.lockIntensity) 0x01 else 0x00)
        }

        return buffer.toByteArray()
    }

    override fun toString(): String = "SetValveIntensitiesMessage(" +
            "requests=$requests" +
            ")"

    companion object
}
