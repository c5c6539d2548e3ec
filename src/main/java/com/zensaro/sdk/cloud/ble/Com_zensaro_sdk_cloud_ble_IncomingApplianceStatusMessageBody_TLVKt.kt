/*
 * Decodes a TLV-encoded appliance status body into IncomingApplianceStatusMessageBody. The bytes
 * are parsed once into a map from tag to a list of values. Most fields read only the first value
 * of their tag with a typed reader, and an absent tag leaves the field null. Tags not listed here,
 * such as 3, 12 and 23, are ignored. Tag 34 is the only one whose values are all used: each value
 * is decoded with toComponentFirmwareVersionTLV, and null results are dropped.
 */
@file:JvmName("Com_zensaro_sdk_cloud_ble_IncomingApplianceStatusMessageBody_TLVKt")

package com.zensaro.sdk.cloud.ble

import com.zensaro.tlv.common.parseTlvMap
import com.zensaro.tlv.common.readByte
import com.zensaro.tlv.common.readInt
import com.zensaro.tlv.common.readString
import com.zensaro.tlv.common.readUByte
import com.zensaro.tlv.common.readUInt
import com.zensaro.tlv.common.readULong
import com.zensaro.tlv.common.readUShort

/** Decodes the status body from TLV data; each field takes the first value of its tag, missing tags give null. */
fun ByteArray.decodeIncomingApplianceStatusMessageBody(): IncomingApplianceStatusMessageBody {
    // Each tag can carry several values, which is why every lookup below takes firstOrNull; an
    // empty list behaves the same as a missing tag.
    val map = parseTlvMap()
    // Every field here is nullable, so a short or partial status never throws. Argument order does
    // not follow tag order (tag 33 is read before 31 and 32), and this has no effect on the
    // result.
    return IncomingApplianceStatusMessageBody(
        batteryLevel = map[1]?.firstOrNull()?.readUByte(),
        isCharging = map[2]?.firstOrNull()?.readUByte(),
        cloudConnectionStatus = map[4]?.firstOrNull()?.readUByte(),
        otaStatus = map[5]?.firstOrNull()?.readUByte(),
        tempUnit = map[6]?.firstOrNull()?.readByte(),
        tempPrecision = map[7]?.firstOrNull()?.readString(),
        serialCheck = map[8]?.firstOrNull()?.readByte(),
        displayOption = map[9]?.firstOrNull()?.readString(),
        wifiSignalStrength = map[10]?.firstOrNull()?.readInt(),
        systemTimeStamp = map[11]?.firstOrNull()?.readUInt(),
        deviceState = map[13]?.firstOrNull()?.readString(),
        fuelLevelLabel = map[14]?.firstOrNull()?.readString(),
        fuelPercent = map[15]?.firstOrNull()?.readUByte(),
        applianceName = map[16]?.firstOrNull()?.readString(),
        hardwareError = map[17]?.firstOrNull()?.readByte(),
        hardwareVersion = map[18]?.firstOrNull()?.readString(),
        hardwareSerialNumber = map[19]?.firstOrNull()?.readString(),
        wifiOtaEnabled = map[20]?.firstOrNull()?.readByte(),
        tankScaleTareWeight = map[21]?.firstOrNull()?.readUInt(),
        stopCookingCountDown = map[22]?.firstOrNull()?.readByte(),
        tankLevel = map[24]?.firstOrNull()?.readUByte(),
        otaPackageId = map[25]?.firstOrNull()?.readString(),
        wifiState = map[26]?.firstOrNull()?.readByte(),
        lastErrorCode = map[27]?.firstOrNull()?.readUByte(),
        uptimeSeconds = map[28]?.firstOrNull()?.readUShort(),
        sessionUptime = map[29]?.firstOrNull()?.readUShort(),
        wifiSignalQuality = map[30]?.firstOrNull()?.readUByte(),
        cookStatus = map[33]?.firstOrNull()?.readULong(),
        firmwareBuildLabel = map[31]?.firstOrNull()?.readString(),
        stopCookingCountDownSeconds = map[32]?.firstOrNull()?.readUInt(),
        componentFirmwareVersions = map[34]?.map { it?.toComponentFirmwareVersionTLV() }?.filterNotNull(),
    )
}
