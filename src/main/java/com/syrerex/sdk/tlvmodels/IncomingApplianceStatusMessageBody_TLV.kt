package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.asString
import com.syrerex.tlv.common.firstByte
import com.syrerex.tlv.common.firstUnsignedByte
import com.syrerex.tlv.common.intValue
import com.syrerex.tlv.common.toTlvMap
import com.syrerex.tlv.common.unsignedInt
import com.syrerex.tlv.common.unsignedLong
import com.syrerex.tlv.common.unsignedShort

/**
 * Every field is optional: an absent tag gives null instead of an error. Only the first value of a
 * repeated tag is read, except tag 34, which gathers every occurrence into a list with null
 * entries dropped. Tags not listed here are ignored. Each tag's decoder sets the field's width and
 * signedness, so a tag's decoder and its field type change together.
 */
fun ByteArray.parseApplianceStatusMessageBody(): IncomingApplianceStatusMessageBody {
    val tlv = toTlvMap()
    return IncomingApplianceStatusMessageBody(
        approximateBurnerFirepower = tlv[1]?.firstOrNull()?.firstUnsignedByte(),
        heatOutputPower = tlv[2]?.firstOrNull()?.firstUnsignedByte(),
        currentTemperature = tlv[4]?.firstOrNull()?.firstUnsignedByte(),
        ignitionStrength = tlv[5]?.firstOrNull()?.firstUnsignedByte(),
        burnerOn = tlv[6]?.firstOrNull()?.firstByte(),
        iotApplianceSerialNumber = tlv[7]?.firstOrNull()?.asString(),
        applianceLockStatus = tlv[8]?.firstOrNull()?.firstByte(),
        gasNetworkName = tlv[9]?.firstOrNull()?.asString(),
        gasNetworkStrength = tlv[10]?.firstOrNull()?.intValue(),
        lastErrorMessageId = tlv[11]?.firstOrNull()?.unsignedInt(),
        awsSampleRate = tlv[13]?.firstOrNull()?.asString(),
        externalWifiName = tlv[14]?.firstOrNull()?.asString(),
        cloudConnectionQuality = tlv[15]?.firstOrNull()?.firstUnsignedByte(),
        hubIpAddress = tlv[16]?.firstOrNull()?.asString(),
        probe1BatteryPercentage = tlv[17]?.firstOrNull()?.firstByte(),
        probe1FirmwareVersion = tlv[18]?.firstOrNull()?.asString(),
        probe1SampleRate = tlv[19]?.firstOrNull()?.asString(),
        craftMessageId = tlv[20]?.firstOrNull()?.firstByte(),
        errorMessage = tlv[21]?.firstOrNull()?.unsignedInt(),
        errorEvent = tlv[22]?.firstOrNull()?.firstByte(),
        probe1ConnectionStatus = tlv[24]?.firstOrNull()?.firstUnsignedByte(),
        probe1SerialNumber = tlv[25]?.firstOrNull()?.asString(),
        probe2ConnectionStatus = tlv[26]?.firstOrNull()?.firstByte(),
        probe2BatteryPercentage = tlv[27]?.firstOrNull()?.firstUnsignedByte(),
        probe2Temperature = tlv[28]?.firstOrNull()?.unsignedShort(),
        probe2AmbientTemperature = tlv[29]?.firstOrNull()?.unsignedShort(),
        probe2SampleRate = tlv[30]?.firstOrNull()?.firstUnsignedByte(),
        probe2SerialNumber = tlv[31]?.firstOrNull()?.asString(),
        cloudMessageCount = tlv[32]?.firstOrNull()?.unsignedInt(),
        timeSinceBootMs = tlv[33]?.firstOrNull()?.unsignedLong(),
        componentsFirmwareVersions = tlv[34]?.mapNotNull { it?.parseComponentFirmwareVersion() },
        applianceSoftwareVersion = tlv[35]?.firstOrNull()?.asString(),
        turbineOnOff = tlv[36]?.firstOrNull()?.firstUnsignedByte(),
        fanOnOff = tlv[37]?.firstOrNull()?.firstUnsignedByte(),
        probe1Temperature = tlv[38]?.firstOrNull()?.unsignedShort(),
        probe2PreviousPercentage = tlv[39]?.firstOrNull()?.firstUnsignedByte(),
        probe1PreviousPercentage = tlv[40]?.firstOrNull()?.firstUnsignedByte(),
    )

}
