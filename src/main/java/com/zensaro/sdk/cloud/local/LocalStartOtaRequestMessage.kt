/*
 * Signals a start-OTA request; it carries no payload, so the buffer goes unread.
 */
package com.zensaro.sdk.cloud.local

import java.nio.ByteBuffer

class LocalStartOtaRequestMessage {
    companion object {
        fun fromBuffer(@Suppress("UNUSED_PARAMETER") buffer: ByteBuffer): LocalStartOtaRequestMessage {
            return LocalStartOtaRequestMessage()
        }
    }
}
