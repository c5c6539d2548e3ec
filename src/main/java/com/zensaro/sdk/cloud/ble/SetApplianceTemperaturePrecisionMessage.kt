/*
 * Encodes a temperature-precision choice as a settings message whose body is one three-byte TLV.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.ApplianceController

/**
 * Body: a single 1-byte TLV:
 *   [TEMPERATURE_PRECISION, datalen=1, <precision.code>]
 */
public class SetApplianceTemperaturePrecisionMessage public constructor(
    messageVersion: Int,
    public val precision: ApplianceController.TemperaturePrecision,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingSetApplianceSettingsMessage(
    debugName = "SetApplianceTemperaturePrecisionMessage",
    messageVersion = messageVersion,
    sequenceScheme = sequenceScheme
) {
    /**
     * The type byte comes from TEMPERATURE_PRECISION and the length is fixed at 1, followed by the
     * precision's code byte.
     */
    override fun encodeBody(): ByteArray = byteArrayOf(
        ApplianceStatusType.TEMPERATURE_PRECISION.value.toByte(),
        1.toByte(),
        precision.code
    )

    /**
     * Shows only the precision, not the version or sequence scheme.
     */
    override fun toString(): String = "SetApplianceTemperaturePrecisionMessage(precision=$precision)"

    companion object
}
