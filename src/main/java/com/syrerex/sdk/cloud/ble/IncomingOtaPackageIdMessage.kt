/*
 * Holds the package identifier string that is read from the raw message bytes.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.readCString
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal data class IncomingOtaPackageIdMessage(val packageId: String) :
    IncomingBleMessage("IncomingOtaPackageIdMessage") {

    /**
     * The buffer defaults to a little-endian view over data, and readCString is called with a
     * limit of 60.
     */
    constructor(data: ByteArray, buffer: ByteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)) : this(buffer.readCString(60))

    override fun toString(): String = "IncomingOtaPackageIdMessage(packageId='$packageId')"

    companion object
}
