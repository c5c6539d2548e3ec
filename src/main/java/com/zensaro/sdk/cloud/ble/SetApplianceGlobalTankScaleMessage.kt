/*
 * Encodes tank tare and fill weights as one settings message made of two TLVs, tare first, each
 * with a declared length of 2.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.model.UnitMass
import com.zensaro.util.encodeUShort

/**
 * Body: two TLVs, each weight as a 16-bit unsigned value:
 *   [TARE_WEIGHT, datalen=2, <tare>]
 *   [FILL_WEIGHT, datalen=2, <fill>]
 */
internal class SetApplianceGlobalTankScaleMessage(
    messageVersion: Int,
    val tareWeight: UnitMass,
    val fillWeight: UnitMass,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingSetApplianceSettingsMessage(
    debugName = "SetApplianceGlobalTankScaleMessage",
    messageVersion = messageVersion,
    sequenceScheme = sequenceScheme
) {
    override fun encodeBody(): ByteArray {
        // toUInt then toUShort keeps only the low 16 bits, so a weight value of 70000 is sent as
        // 4464 (70000 minus 65536); fill is treated the same way.
        val tare = tareWeight.value.toUInt().toUShort()
        val fill = fillWeight.value.toUInt().toUShort()
        // Each weight is preceded by its own type byte and a length byte of 2; the byte order of
        // the value comes from encodeUShort.
        return byteArrayOf(ApplianceStatusType.TARE_WEIGHT.value.toByte(), 2.toByte()) +
            tare.encodeUShort() +
            byteArrayOf(ApplianceStatusType.FILL_WEIGHT.value.toByte(), 2.toByte()) +
            fill.encodeUShort()
    }

    override fun toString(): String = "SetApplianceGlobalTankScaleMessage(tareWeight=$tareWeight, fillWeight=$fillWeight)"

    companion object
}
