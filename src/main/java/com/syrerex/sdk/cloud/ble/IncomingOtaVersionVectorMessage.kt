/*
 * Turns everything left in the buffer into a VersionVector by decoding those bytes as UTF-8 text.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.readString
import com.syrerex.version.VersionVector
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal data class IncomingOtaVersionVectorMessage(val versionVector: VersionVector?) : IncomingBleMessage("IncomingOtaVersionVectorMessage") {

    /**
     * buffer.remaining() is evaluated when the constructor is called, so a buffer passed in with
     * an advanced position decodes only the bytes after that position.
     */
    constructor(data: ByteArray, buffer: ByteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)) : this(
        VersionVector(buffer.readString(buffer.remaining(), Charsets.UTF_8))
    )

    companion object
}
