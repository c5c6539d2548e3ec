/*
 * Builds an ApplianceCapabilitiesTLV from raw bytes. parseTlv turns the input into a map from
 * numeric tag to a list of value entries, and each field then reads its tag through a byte,
 * integer, long or string helper.
 */
package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.asString
import com.syrerex.tlv.common.firstUnsignedByte
import com.syrerex.tlv.common.parseTlv
import com.syrerex.tlv.common.unsignedInt
import com.syrerex.tlv.common.unsignedLong

// All fields are optional; missing tags become null and null list entries are skipped.
fun ByteArray.parseApplianceCapabilities(): ApplianceCapabilitiesTLV {
    // Tags 5, 7, 10, 11, 15, 16 and 18 to 20 are never read, so any values under them are dropped.
    val map = parseTlv()
    
    // Scalar fields use only the first entry of their tag, while the spec lists parse every
    // non-null entry, so a burner spec missing a required tag throws IllegalStateException out of
    // this call.
    return ApplianceCapabilitiesTLV(
        probeCount = map[1]?.firstOrNull()?.firstUnsignedByte(),
        burnerCount = map[2]?.firstOrNull()?.firstUnsignedByte(),
        sku = map[3]?.firstOrNull()?.asString(),
        grillSerialNumber = map[4]?.firstOrNull()?.asString(),
        region = map[6]?.firstOrNull()?.firstUnsignedByte(),
        controlInterfaces = map[8]?.firstOrNull()?.unsignedLong(),
        sensorInterfaces = map[9]?.firstOrNull()?.unsignedLong(),
        deviceClass = map[12]?.firstOrNull()?.firstUnsignedByte(),
        probeTemperatureSpecs = map[13]?.mapNotNull { it?.parseTemperatureSpecTLV() },
        cavityTemperatureSpecs = map[14]?.mapNotNull { it?.parseTemperatureSpecTLV() },
        burnerSpecs = map[17]?.mapNotNull { it?.parseBurnerSpec() },
        capabilitiesBits = map[21]?.firstOrNull()?.unsignedLong(),
        stopCookingDuration = map[22]?.firstOrNull()?.unsignedInt(),
        fuelType = map[23]?.firstOrNull()?.firstUnsignedByte(),
        maxWirelessProbes = map[24]?.firstOrNull()?.firstUnsignedByte()
    )
}
