/*
 * Builds the unencrypted set-cook-mode command and picks one of three payload layouts by message
 * version. From V11 up, the payload is a run of tag-length-value entries: the mode, an optional
 * temperature, an optional simple intensity and one nested entry per main burner request. Older
 * versions send a two-byte little-endian temperature, preceded by the mode code unless the
 * header's version is below NUCLEON_MESSAGE_VERSION. The companion's burner encoder is also used
 * by SetAuxiliaryBurnerRequest.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.model.BurnerRequest
import com.syrerex.model.CookMode
import com.syrerex.model.Temperature
import com.syrerex.sdk.cloud.models.CookSessionStatus
import com.syrerex.util.u16ToBytes
import com.syrerex.version.MessageFormatVersion
import java.nio.ByteOrder
import kotlin.math.roundToInt

/**
 * Only code in the same module can construct this.
 */
class SetCookModeMessage internal constructor(
    private val messageVersion: Int,
    val cookMode: CookMode,
    val targetTemperature: Temperature?,
    val simpleIntensity: UByte?,
    val mainBurnerRequests: List<BurnerRequest>?,
    val isIgnitionRequest: Boolean?,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default,
) : OutgoingApplianceMessage(
    commandName = "SetCookModeMessage",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_SET_COOK_MODE,
    sequenceScheme = sequenceScheme,
    requiresEncryption = false
) {

    companion object {
        /**
         * Writes four fixed entries of tag, length 1 and value, 12 bytes in all. burnerOn maps to
         * 2 and off to 1, and lockIntensity maps to 1 or 0. toByte keeps only the low 8 bits, so a
         * value of 300 would be sent as 44.
         */
        fun BurnerRequest.encodeBurnerRequest(): ByteArray = byteArrayOf(
            /* Tag 1 */ 1, 1, this.burnerId.toByte(),
            /* Tag 2 */ 2, 1, if (burnerOn) 2 else 1,
            /* Tag 3 */ 3, 1, targetIntensity.toByte(),
            /* Tag 4 */ 4, 1, (if (lockIntensity) 1 else 0).toByte(),
        )
    }

    override fun payloadBytes(): ByteArray {
        return when {
            messageVersion >= MessageFormatVersion.V11.value -> {
                // tag 03 (simpleIntensity)
                val simpleIntensityTLV = simpleIntensity?.let {
                    // Left out entirely when simpleIntensity is null; the same applies to the
                    // temperature and burner entries.
                    byteArrayOf(3, 1, it.toByte())
                } ?: byteArrayOf()
                // tag 04 (burnerRequest)
                val burnerRequestTLV = mainBurnerRequests?.let { burnerRequests ->
                    var acc = byteArrayOf()

                    // Each request becomes its own tag-4 entry with length byte 12. Two burners
                    // therefore add two 14-byte entries, 28 bytes.
                    for (burnerRequest in burnerRequests) {
                        val encoded = burnerRequest.encodeBurnerRequest()
                        acc += byteArrayOf(4, encoded.size.toByte()) + encoded
                    }
                    acc
                } ?: byteArrayOf()

                byteArrayOf(
                    1, 1, cookMode.code,
                ) + (targetTemperature?.let {
                    // The temperature is truncated toward zero here, so 215.7 deci-degrees gives
                    // 215, while the older layouts round it to 216. u16ToBytes is called without
                    // an explicit byte order.
                    byteArrayOf(2, 2) + it.deciCelsius.toInt().toShort().u16ToBytes()
                } ?: byteArrayOf()) + simpleIntensityTLV + burnerRequestTLV + (if (isIgnitionRequest == true) {
                    byteArrayOf()
                } else byteArrayOf())
            }
            // The oldest layout sends only the temperature, two bytes little-endian. With no
            // target, Short.MIN_VALUE is sent, which is the bytes 0x00 0x80.
            this.header.messageVersion < CookSessionStatus.NUCLEON_MESSAGE_VERSION -> {
                (targetTemperature?.let {
                    it.deciCelsius.roundToInt().toShort()
                } ?: Short.MIN_VALUE).u16ToBytes(ByteOrder.LITTLE_ENDIAN)
            }
            else -> byteArrayOf(cookMode.code) +
                    (targetTemperature?.let {
                        // Same rounding and no-target value as above, but after a one-byte mode
                        // code, giving three bytes.
                        it.deciCelsius.roundToInt().toShort()
                    } ?: Short.MIN_VALUE).u16ToBytes(ByteOrder.LITTLE_ENDIAN)
        }
    }

    override fun toString() =
        "SetCookModeMessage(" +
                "cookMode=$cookMode, " +
                "targetTemp=$targetTemperature, " +
                "simpleIntensity=$simpleIntensity, " +
                "mainBurnerRequest=$mainBurnerRequests, " +
                "isIgnitionRequest=$isIgnitionRequest)"
}
