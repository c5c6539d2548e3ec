/*
 * Decodes a fixed-layout manifest: a 96-byte field read as a C string for softwareRevision, then
 * four little-endian 64-bit version values.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.readBytes
import com.syrerex.util.readCString
import com.syrerex.util.toByteBuffer
import com.syrerex.util.readU64
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal data class IncomingOtaManifestMessage(
    var softwareRevision: String,
    var factoryResetVersion: Long,
    var bootloaderVersion: Long,
    var wifiVersion: Long,
    var bleVersion: Long,
) : IncomingBleMessage("IncomingOtaManifestMessage") {
    /**
     * The buffer defaults to a little-endian wrap of data; when a caller passes its own buffer,
     * data is ignored and reading starts at that buffer's position.
     */
    constructor(
        data: ByteArray,
        buffer: ByteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN),
    ) : this(
        softwareRevision = buffer.readBytes(96).toByteBuffer().readCString(),
        factoryResetVersion = buffer.readU64().toLong(),
        bootloaderVersion = buffer.readU64().toLong(),
        wifiVersion = buffer.readU64().toLong(),
        bleVersion = buffer.readU64().toLong(),
    )

    /**
     * Quotes the revision so leading or trailing spaces stay visible.
     */
    override fun toString(): String =
        "IncomingOtaManifestMessage(softwareRevision='$softwareRevision', factoryResetVersion=$factoryResetVersion" +
            ", bootloaderVersion=$bootloaderVersion, wifiVersion=$wifiVersion, bleVersion=$bleVersion)"

    companion object
}
