/*
 * Decodes a TLV-encoded appliance status payload into an IncomingApplianceStatusMessageBody.
 * parseTlv splits the bytes once into values grouped by numeric tag. Each field then reads its own
 * tag through a shared converter chosen for that field's width and signedness. Every field is
 * optional, so a payload missing any tag still yields a body, with null in that field.
 */
package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.asString
import com.syrerex.tlv.common.firstByte
import com.syrerex.tlv.common.firstUnsignedByte
import com.syrerex.tlv.common.intValue
import com.syrerex.tlv.common.parseTlv
import com.syrerex.tlv.common.unsignedInt
import com.syrerex.tlv.common.unsignedLong
import com.syrerex.tlv.common.unsignedShort

/**
 * Tags map to fixed fields: tag 1 is battery level, tag 9 the serial number, tag 40 the cooking
 * hardware status. Tags never read here, such as 0, 3, 12 and 23, are dropped without error.
 */
fun ByteArray.parseApplianceStatusMessageBody(): IncomingApplianceStatusMessageBody {
    // Parsed once up front, so every field below looks up the same grouped result instead of
    // rescanning the bytes.
    val tlv = parseTlv()
    // Single-valued fields take only the first occurrence, so a repeated tag keeps its first
    // value. Tag 34 alone is read in full: each entry goes through parseComponentFirmwareVersion,
    // and null entries are dropped.
    return IncomingApplianceStatusMessageBody(
        batteryLevel = tlv[1]?.firstOrNull()?.firstUnsignedByte(),
        isCharging = tlv[2]?.firstOrNull()?.firstUnsignedByte(),
        cloudConnectionStatus = tlv[4]?.firstOrNull()?.firstUnsignedByte(),
        otaStatus = tlv[5]?.firstOrNull()?.firstUnsignedByte(),
        tempUnit = tlv[6]?.firstOrNull()?.firstByte(),
        displayName = tlv[7]?.firstOrNull()?.asString(),
        tempPrecision = tlv[8]?.firstOrNull()?.firstByte(),
        serialNumber = tlv[9]?.firstOrNull()?.asString(),
        wifiSignalStrength = tlv[10]?.firstOrNull()?.intValue(),
        hardwareError = tlv[11]?.firstOrNull()?.unsignedInt(),
        hardwareSerialNumber = tlv[13]?.firstOrNull()?.asString(),
        hardwareVersion = tlv[14]?.firstOrNull()?.asString(),
        wifiConnectionStatus = tlv[15]?.firstOrNull()?.firstUnsignedByte(),
        wifiNetworkName = tlv[16]?.firstOrNull()?.asString(),
        deviceState = tlv[17]?.firstOrNull()?.firstByte(),
        locale = tlv[18]?.firstOrNull()?.asString(),
        softwareVersion = tlv[19]?.firstOrNull()?.asString(),
        fuelLevel = tlv[20]?.firstOrNull()?.firstByte(),
        systemTimeStamp = tlv[21]?.firstOrNull()?.unsignedInt(),
        displayOption = tlv[22]?.firstOrNull()?.firstByte(),
        otaOverallProgress = tlv[24]?.firstOrNull()?.firstUnsignedByte(),
        stagedOtaVersion = tlv[25]?.firstOrNull()?.asString(),
        wifiOtaEnabled = tlv[26]?.firstOrNull()?.firstByte(),
        fuelPercent = tlv[27]?.firstOrNull()?.firstUnsignedByte(),
        tankScaleTareWeight = tlv[28]?.firstOrNull()?.unsignedShort(),
        tankScaleFillWeight = tlv[29]?.firstOrNull()?.unsignedShort(),
        tankScaleLowFuelPercent = tlv[30]?.firstOrNull()?.firstUnsignedByte(),
        wifiMacAddress = tlv[31]?.firstOrNull()?.asString(),
        stopCookingCountDown = tlv[32]?.firstOrNull()?.unsignedInt(),
        v11HardwareError = tlv[33]?.firstOrNull()?.unsignedLong(),
        componentsFirmwareVersions = tlv[34]?.mapNotNull { it?.parseComponentFirmwareVersion() },
        timeZoneId = tlv[35]?.firstOrNull()?.asString(),
        enhancedOtaStatus = tlv[36]?.firstOrNull()?.firstUnsignedByte(),
        otaStageProgress = tlv[37]?.firstOrNull()?.firstUnsignedByte(),
        provisioningRecordChecksum = tlv[38]?.firstOrNull()?.unsignedShort(),
        tankScaleInsertType = tlv[39]?.firstOrNull()?.firstUnsignedByte(),
        cookingHardwareStatus = tlv[40]?.firstOrNull()?.firstUnsignedByte(),
    )

}
