/*
 * Marks a start-OTA request; parse ignores the buffer and reads no bytes.
 */
package com.syrerex.sdk.cloud.local

import java.nio.ByteBuffer

class LocalStartOtaRequestMessage {
    companion object {
        fun parse(buffer: ByteBuffer) = LocalStartOtaRequestMessage()
    }
}
