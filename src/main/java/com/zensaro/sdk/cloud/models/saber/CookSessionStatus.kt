/*
 * Models a cook session status and decodes it from a little-endian byte payload. The byte-array
 * constructor wraps the data and hands it to the buffer constructor. That constructor reads two
 * temperatures and, from the nucleon message version on, a cook mode byte, leaving every other
 * field null.
 */
package com.zensaro.sdk.cloud.models.saber

import com.syrerex.cook.CavityTempStatus
import com.syrerex.model.CookMode
import com.syrerex.model.Temperature
import com.syrerex.version.MessageFormatVersion
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Every field is nullable, so a decoded status can leave out what its payload lacks; only this
 * primary constructor can set the other eight fields.
 */
public data class CookSessionStatus(
    public val targetCavityTemp: Temperature?,
    public val cookMode: CookMode?,
    public val cookHistorySessionId: String?,
    public val bootCount: UInt?,
    public val timeSinceBootMs: ULong?,
    public val simpleIntensity: UByte?,
    public val cavityTempStatus: CavityTempStatus?,
    public val actualCavityTemp: Temperature?,
    public val displayCavityTempUnrounded: Temperature?,
    public val displayCavityTempF: Temperature?,
    public val displayCavityTempC: Temperature?
) {
    /**
     * Little-endian order makes leading bytes E8 03 read as the short 1000 (big-endian would give
     * -6141), and a payload too short for the fields throws BufferUnderflowException.
     */
    public constructor(data: ByteArray, messageVersion: Int) : this(
            ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN), messageVersion)

    // Arguments are evaluated in wire order: two temperatures, then the cook mode byte.
    // Short.MIN_VALUE marks an unset temperature.
    public constructor(buffer: ByteBuffer, messageVersion: Int) : this(
            targetCavityTemp = buffer.getShort().let { if (it == Short.MIN_VALUE) null else Temperature.fromDeciCelsius(it.toInt()) },
            displayCavityTempUnrounded = buffer.getShort().let { if (it == Short.MIN_VALUE) null else Temperature.fromDeciCelsius(it.toInt()) },
            cookMode = if (messageVersion >= nucleonVersion) CookMode.fromCode(buffer.get()) else null,
            cookHistorySessionId = null,
            bootCount = null,
            timeSinceBootMs = null,
            simpleIntensity = null,
            cavityTempStatus = null,
            actualCavityTemp = null,
            displayCavityTempF = null,
            displayCavityTempC = null
    )

    public companion object {
        // A message of this version or higher has the cook mode byte read after the temperatures,
        // while an older one is read for four bytes only.
        internal val nucleonVersion: Int =
                MessageFormatVersion.NUCLEON.value
    }
}
