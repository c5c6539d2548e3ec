/*
 * Converts a decoded CookSessionStatusTLV into the CookSessionStatus model, field by field.
 * Temperatures become Temperature objects through fromDeciCelsius. Target, actual and unrounded
 * display temperatures are first narrowed to Short so that Short.MIN_VALUE can mark a missing
 * reading, while the F and C display values skip that check. The session id bytes are wrapped in a
 * buffer and read as a C string. The remaining counters pass through unchanged.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.cook.CavityTempStatus
import com.syrerex.model.CookMode
import com.syrerex.model.Temperature
import com.syrerex.sdk.cloud.models.CookSessionStatus
import com.syrerex.sdk.tlvmodels.CookSessionStatusTLV
import com.syrerex.util.readCString
import com.syrerex.util.toByteBuffer

fun CookSessionStatusTLV.toCookSessionStatus(): CookSessionStatus {
    // toShort keeps only the low 16 bits, so a raw 32768 narrows to Short.MIN_VALUE and yields
    // null, while 215 is passed on as 215.
    val targetCavityTemp = this.targetCavityTemp?.toShort()?.let { temp ->
        if (temp == Short.MIN_VALUE) null else Temperature.fromDeciCelsius(temp.toInt())
    }

    val cookMode = cookMode?.let wholeBlock@{ mode ->
        CookMode.fromCode(mode.toByte())
    }

    val sessionId = cookHistorySessionIdBytes?.let wholeBlock@{ sessionIdBytes ->
        sessionIdBytes.toByteBuffer().readCString()
    }

    val bootCount = bootCount

    val timeSinceBootMs = timeSinceBoot

    val simpleIntensity2 = simpleIntensity

    val cavityTempStatus = CavityTempStatus.fromByte(cavityTempStatus)

    val actualCavityTemp = actualCavityTemp?.toShort()?.let { temp ->
        if (temp == Short.MIN_VALUE) null else Temperature.fromDeciCelsius(temp.toInt())
    }

    val displayCavityTempUnrounded = displayCavityTempUnrounded?.toShort()?.let { temp ->
        if (temp == Short.MIN_VALUE) null else Temperature.fromDeciCelsius(temp.toInt())
    }

    // Unlike the temperatures above, no sentinel check is made here, so every present value is
    // converted.
    val displayCavityTempF = displayCavityTempF?.let { temp ->
        Temperature.fromDeciCelsius(temp.toInt())
    }

    val displayCavityTempC = displayCavityTempC?.let { temp ->
        Temperature.fromDeciCelsius(temp.toInt())
    }

    // portableAmbientTemp is always null here.
    return CookSessionStatus(
        targetCavityTemp = targetCavityTemp,
        cookMode = cookMode,
        cookHistorySessionId = sessionId,
        bootCount = bootCount,
        timeSinceBootMs = timeSinceBootMs,
        simpleIntensity = simpleIntensity2,
        cavityTempStatus = cavityTempStatus,
        actualCavityTemp = actualCavityTemp,
        displayCavityTempUnrounded = displayCavityTempUnrounded,
        displayCavityTempF = displayCavityTempF,
        displayCavityTempC = displayCavityTempC,
        portableAmbientTemp = null,
    )

}
