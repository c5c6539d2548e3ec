package com.syrerex.sdk.cloud.local

import org.lighthousegames.logging.logging
import com.syrerex.util.readJoslString
import com.syrerex.util.readUInt
import java.nio.ByteBuffer
import java.time.Instant

/**
 * Auth token response of a device, read from a [ByteBuffer] by [parse].
 */
public data class AuthTokenResponseMessage(
    val deviceId: String?,
    val authToken: String?,
    val expiresAt: Instant?,
) {

    public companion object {

        private val log = logging()

        /**
         * Fields are read in a fixed order: device id, then token, then the expiry only when the
         * token is non-empty. Each read advances the buffer position.
         */
        public fun parse(buffer: ByteBuffer): AuthTokenResponseMessage {
            log.debug { "parsing $buffer" }
            val rawDeviceId = buffer.readJoslString()
            // An empty string is reported as null, so callers never receive "".
            val deviceId = if (rawDeviceId.isNotEmpty()) rawDeviceId else null
            val rawAuthToken = buffer.readJoslString()
            val authToken = if (rawAuthToken.isNotEmpty()) rawAuthToken else null
            // The expiry (unsigned epoch seconds) is only present together with a token
            val expiresAt = if (authToken != null) {
                Instant.ofEpochSecond(buffer.readUInt().toLong())
            } else null
            return AuthTokenResponseMessage(
                deviceId,
                authToken,
                expiresAt,
            )
        }
    }
}
