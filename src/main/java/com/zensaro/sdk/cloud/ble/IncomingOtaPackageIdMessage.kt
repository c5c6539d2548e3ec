/*
 * Decodes a package identifier string from a little-endian payload using readCString(60).
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.readCString
import java.nio.ByteBuffer
import java.nio.ByteOrder

data class IncomingOtaPackageIdMessage(
    val packageId: String,
) : IncomingBleMessage(
    loggerTag = "IncomingOtaPackageIdMessage",
) {
    /**
     * If a buffer is passed explicitly, reading starts at its current position and data is not
     * used.
     */
    constructor(
        data: ByteArray,
        buffer: ByteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
    ) : this(
        packageId = buffer.readCString(60),
    )
}
