/*
 * Models a cook-session status and decodes a compact binary form of it from a ByteBuffer. decode
 * reads two signed 16-bit temperatures in a fixed order, then one mode byte only for messages at
 * or above the NUCLEON format version, and sets every other property to null. Callers must pass
 * the version that matches the bytes, because it decides whether the extra byte is consumed.
 */
package com.syrerex.sdk.cloud.models

import com.syrerex.cook.CavityTempStatus
import com.syrerex.model.CookMode
import com.syrerex.model.Temperature
import com.syrerex.version.MessageFormatVersion
import java.nio.ByteBuffer

data class CookSessionStatus(
    val targetCavityTemp: Temperature?,
    val cookMode: CookMode?,
    val cookHistorySessionId: String?,
    val bootCount: UInt?,
    val timeSinceBootMs: ULong?,
    val simpleIntensity: UByte?,
    val cavityTempStatus: CavityTempStatus?,
    val actualCavityTemp: Temperature?,
    val displayCavityTempUnrounded: Temperature?,
    val displayCavityTempF: Temperature?,
    val displayCavityTempC: Temperature?,
    val portableAmbientTemp: Temperature?
) {
    companion object {
        /**
         * Version threshold from which the payload carries a cook-mode byte after the two
         * temperatures.
         */
        val NUCLEON_MESSAGE_VERSION = MessageFormatVersion.NUCLEON.value

        fun decode(buffer: ByteBuffer, messageVersion: Int): CookSessionStatus {
            // Short.MIN_VALUE marks an absent temperature
            val targetRaw = buffer.short
            val targetCavityTemp = if (targetRaw == Short.MIN_VALUE) {
                null
            } else {
                Temperature.fromDeciCelsius(targetRaw.toInt())
            }

            // This is read second, so swapping the two reads would put each value in the other
            // field. An absent value still consumes its two bytes.
            val unroundedRaw = buffer.short
            val displayCavityTempUnrounded = if (unroundedRaw == Short.MIN_VALUE) {
                null
            } else {
                Temperature.fromDeciCelsius(unroundedRaw.toInt())
            }

            // For older versions the buffer ends 4 bytes further on instead of 5, and the mode is
            // reported as null.
            val cookMode = if (messageVersion >= NUCLEON_MESSAGE_VERSION) {
                CookMode.fromCode(buffer.get())
            } else {
                null
            }

            return CookSessionStatus(
                targetCavityTemp = targetCavityTemp,
                cookMode = cookMode,
                cookHistorySessionId = null,
                bootCount = null,
                timeSinceBootMs = null,
                simpleIntensity = null,
                cavityTempStatus = null,
                actualCavityTemp = null,
                displayCavityTempUnrounded = displayCavityTempUnrounded,
                displayCavityTempF = null,
                displayCavityTempC = null,
                portableAmbientTemp = null
            )
        }
    }
}
