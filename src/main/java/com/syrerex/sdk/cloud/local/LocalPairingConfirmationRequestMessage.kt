/*
 * Holds the device name from a pairing confirmation request, parsed by reading a single string
 * from the buffer.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.util.readJoslString
import java.nio.ByteBuffer

data class LocalPairingConfirmationRequestMessage(val deviceName: String) {

    companion object {
        fun parse(buffer: ByteBuffer): LocalPairingConfirmationRequestMessage {
            val deviceName = buffer.readJoslString()
            return LocalPairingConfirmationRequestMessage(deviceName)
        }
    }
}
