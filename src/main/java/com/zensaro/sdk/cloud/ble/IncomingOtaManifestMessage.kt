/*
 * Decodes an OTA manifest from a little-endian payload: a software revision string followed by
 * four 64-bit version numbers, all held in mutable properties.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.readCString
import com.zensaro.util.readU64
import java.nio.ByteBuffer
import java.nio.ByteOrder

data class IncomingOtaManifestMessage(
    var softwareRevision: String,
    var factoryResetVersion: Long,
    var bootloaderVersion: Long,
    var wifiVersion: Long,
    var bleVersion: Long,
) : IncomingBleMessage(
    loggerTag = "IncomingOtaManifestMessage",
) {

    /**
     * Arguments are evaluated in source order, so the revision string is read first and then each
     * readU64 call in turn.
     */
    constructor(
        data: ByteArray,
        buffer: ByteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
    ) : this(
        softwareRevision = buffer.readCString(96),
        factoryResetVersion = buffer.readU64(),
        bootloaderVersion = buffer.readU64(),
        wifiVersion = buffer.readU64(),
        bleVersion = buffer.readU64(),
    )
}
