/*
 * Encodes the appliance clock as a settings message holding one SYSTEM_TIMESTAMP TLV of four
 * bytes.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.encodeInt

/**
 * Body: a single TLV with the epoch seconds as a 4-byte int:
 *   [SYSTEM_TIMESTAMP, datalen=4, <seconds>]
 */
internal class SetApplianceSystemTimeMessage(
    messageVersion: Int,
    val epochTimeInSeconds: Long,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingSetApplianceSettingsMessage(
    debugName = "SetApplianceSystemTimeMessage",
    messageVersion = messageVersion,
    sequenceScheme = sequenceScheme
) {
    /**
     * toInt keeps only the low 32 bits of the Long, so seconds above Int.MAX_VALUE (2147483647)
     * wrap to negative values before encodeInt writes them.
     */
    override fun encodeBody(): ByteArray = byteArrayOf(
        ApplianceStatusType.SYSTEM_TIMESTAMP.value.toByte(),
        4.toByte()
    ) + epochTimeInSeconds.toInt().encodeInt()

    override fun toString(): String = "SetApplianceSystemTimeMessage(epochTimeInSeconds=$epochTimeInSeconds)"

    companion object
}
