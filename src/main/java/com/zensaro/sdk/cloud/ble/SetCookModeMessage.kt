/*
 * Encodes the outgoing message that sets a cook mode and, optionally, a target temperature, a
 * simple intensity, main burner requests and an ignition flag. encodeBody picks the layout by
 * version: optional tag/length/value fields from V11 on, or a fixed little-endian temperature for
 * older versions. The companion serialize turns one BurnerRequest into bytes. Both this message
 * and SetAuxiliaryBurnerRequest use it. No acknowledgement is required.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.model.BurnerRequest
import com.zensaro.model.CookMode
import com.zensaro.model.Temperature
import com.zensaro.sdk.cloud.models.saber.CookSessionStatus
import com.zensaro.util.toShortBytes
import com.zensaro.version.MessageFormatVersion

import java.nio.ByteOrder

import kotlin.math.roundToInt

class SetCookModeMessage(
    private val messageVersion: Int,
    val cookMode: CookMode,
    val targetTemperature: Temperature?,
    val simpleIntensity: UByte?,
    val mainBurnerRequests: List<BurnerRequest>?,
    val ignitionRequest: Boolean?,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingApplianceMessage(
    name = "SetCookModeMessage",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_SET_COOK_MODE,
    sequenceScheme = sequenceScheme,
    requiresAck = false
) {
    /**
     * The V11 check reads the constructor's messageVersion, while the older split reads
     * header.messageVersion from the base class.
     */
    override fun encodeBody() = when {
        // Newer formats use tag/length/value fields, each optional except the cook mode
        messageVersion >= MessageFormatVersion.V11.version -> {
            // Cook mode is always the first field. Each null optional contributes an empty array,
            // so its tag is absent rather than zeroed.
            byteArrayOf(0x01, 0x01, cookMode.code) +
                    (targetTemperature?.let {
                        // deciCelsius is cut to an Int by toInt, not rounded as in the older
                        // layout, then narrowed to a Short, so values outside the Short range
                        // wrap.
                        byteArrayOf(0x02, 0x02) +
                                it.deciCelsius.toInt().toShort().toShortBytes()
                    } ?: byteArrayOf()) +
                    (simpleIntensity?.let {
                        // The UByte is reinterpreted as a signed Byte, so 200u goes out as 0xC8.
                        byteArrayOf(
                            0x03,
                            0x01,
                            it.toByte()
                        )
                    } ?: byteArrayOf()) +
                    (mainBurnerRequests?.fold(byteArrayOf()) { accu, next ->
                        next.run {
                            // Each request becomes its own tag 0x04 field around the 12-byte
                            // serialize output. Two requests add 2 × 14 = 28 bytes, and an empty
                            // list adds nothing.
                            serialize(this).let { burnerRequest ->
                                accu + byteArrayOf(0x04, burnerRequest.size.toByte()) + burnerRequest
                            }
                        }
                    } ?: byteArrayOf()) +
                    (ignitionRequest?.let {
                        byteArrayOf(0x05, 0x01, if (it) 0x01.toByte() else 0x00.toByte())
                    } ?: byteArrayOf())
        }
        // Older formats carry only the target temperature, prefixed by the cook mode from nucleonVersion on
        else -> if (header.messageVersion < CookSessionStatus.nucleonVersion) {
            (targetTemperature?.deciCelsius?.roundToInt() ?: Short.MIN_VALUE.toInt())
                .toShort()
                .toShortBytes(ByteOrder.LITTLE_ENDIAN)
        } else {
            // A missing temperature is sent as Short.MIN_VALUE, which is bytes 0x00 0x80 in
            // little-endian. Present values round to the nearest integer, so 1805.6 becomes 1806.
            byteArrayOf(cookMode.code) +
                    (targetTemperature?.deciCelsius?.roundToInt() ?: Short.MIN_VALUE.toInt())
                        .toShort()
                        .toShortBytes(ByteOrder.LITTLE_ENDIAN)
        }
    }

    override fun toString(): String = "SetCookModeMessage(" +
            "cookMode=$cookMode, " +
            "targetTemp=$targetTemperature, " +
            "simpleIntensity=$simpleIntensity, " +
            "mainBurnerRequest=$mainBurnerRequests, " +
            "isIgnitionRequest=$ignitionRequest" +
            ")"

    companion object {
        /**
         * There are four one-byte tag/length/value fields, always 12 bytes: burner id, on/off
         * state, intensity and lock flag.
         */
        fun serialize(request: BurnerRequest): ByteArray = byteArrayOf(
            0x01, 0x01, request.burnerId, // burner id
            0x02, 0x01, when {
                // The signed intensity byte is read as unsigned. Only 0 counts as off (0x01). Any
                // other value is on (0x02), including negative bytes such as -1, which reads as
                // 255.
                request.targetIntensity.toUByte() <= UByte.MIN_VALUE -> 0x01 // off
                else -> 0x02 // on
            },
            0x03, 0x01, request.targetIntensity, // target intensity
            0x04, 0x01, if (request.lockIntensity) {
                0x01 // intensity locked
            } else {
                0x00 // intensity not locked
            }
        )
    }
}
