/*
 * Encodes a temperature-unit choice as a settings message whose body is one three-byte TLV.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.ApplianceController

/**
 * Body: a single 1-byte TLV:
 *   [TEMPERATURE_UNIT, datalen=1, <unit.code>]
 */
public class SetApplianceTemperatureUnitMessage public constructor(
    messageVersion: Int,
    public val unit: ApplianceController.TemperatureUnit,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingSetApplianceSettingsMessage(
    debugName = "SetApplianceTemperatureUnitMessage",
    messageVersion = messageVersion,
    sequenceScheme = sequenceScheme
) {
    /**
     * The type byte comes from TEMPERATURE_UNIT and the length is fixed at 1, followed by the
     * unit's code byte.
     */
    override fun encodeBody(): ByteArray = byteArrayOf(
        ApplianceStatusType.TEMPERATURE_UNIT.value.toByte(),
        1.toByte(),
        unit.code
    )

    /**
     * Shows only the unit, not the version or sequence scheme.
     */
    override fun toString(): String = "SetApplianceTemperatureUnitMessage(unit=$unit)"

    companion object
}
