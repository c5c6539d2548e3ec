/*
 * Reads a raw version vector from a little-endian payload and wraps it in a VersionVector.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.readVersionVectorRaw
import com.zensaro.version.VersionVector
import java.nio.ByteBuffer
import java.nio.ByteOrder

data class IncomingOtaVersionVectorMessage(
    val versionVector: VersionVector?,
) : IncomingBleMessage(
    loggerTag = "IncomingOtaVersionVectorMessage",
) {
    /**
     * The property is nullable, but this constructor always supplies an instance; null can come
     * only through the primary constructor.
     */
    constructor(
        data: ByteArray,
        buffer: ByteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
    ) : this(
        versionVector = VersionVector(rawVector = buffer.readVersionVectorRaw())
    )
}
