/*
 * Decodes a pairing confirmation request from the appliance. Its only field is a device name, read
 * from the buffer's current position.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.util.readJoslString
import java.nio.ByteBuffer

data class LocalPairingConfirmationRequestMessage(
        val deviceName: String
) {
    companion object {
        fun fromBuffer(buffer: ByteBuffer): LocalPairingConfirmationRequestMessage {
            return LocalPairingConfirmationRequestMessage(
                    deviceName = buffer.readJoslString()
            )
        }
    }
}
