/*
 * Supplies a raw wireless probe reading as its bytes through getBytes.
 */
package com.syrerex.linking

public interface IncomingRawWirelessProbeReading {
    fun getBytes(): ByteArray
}
