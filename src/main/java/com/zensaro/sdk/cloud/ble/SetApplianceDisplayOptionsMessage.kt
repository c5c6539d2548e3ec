/*
 * Encodes a display-option choice as an appliance settings message whose body is one three-byte
 * TLV.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.ApplianceController

/**
 * Body: a single TLV:
 *   [DISPLAY_OPTIONS, datalen=1, <option.code>]
 */
internal class SetApplianceDisplayOptionsMessage(
    messageVersion: Int,
    val option: ApplianceController.DisplayOptions,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingSetApplianceSettingsMessage(
    debugName = "SetApplianceDisplayOptionsMessage",
    messageVersion = messageVersion,
    sequenceScheme = sequenceScheme
) {
    /**
     * The type byte comes from DISPLAY_OPTIONS and the length is fixed at 1, followed by the
     * option's code byte, so the body is always three bytes.
     */
    override fun encodeBody(): ByteArray = byteArrayOf(
        ApplianceStatusType.DISPLAY_OPTIONS.value.toByte(),
        1.toByte(),
        option.code
    )

    /**
     * Shows only the option, not the version or sequence scheme.
     */
    override fun toString(): String = "SetApplianceDisplayOptionsMessage(option=$option)"

    companion object
}
