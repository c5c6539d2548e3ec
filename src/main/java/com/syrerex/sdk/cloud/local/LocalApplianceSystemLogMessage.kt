/*
 * Decodes one appliance system log record from raw bytes into a level, tag, text and timestamp.
 * The public constructor wraps the bytes in a buffer, and the private one reads every field from
 * that one buffer in sequence.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.logging.UploadLogLevel
import com.syrerex.util.readRustString
import com.syrerex.util.readU64EpochInstant
import com.syrerex.util.toByteBuffer
import java.nio.ByteBuffer
import java.time.Instant

/*
 * The fields are read from the buffer in this order: level byte, tag, message, timestamp.
 */
data class LocalApplianceSystemLogMessage(
    val timestamp: Instant,
    val level: Level,
    val tag: String,
    val message: String
) {

    constructor(hmiBytes: ByteArray)
        : this(hmiBytes.toByteBuffer())

    /**
     * Kotlin evaluates named arguments in the order written, so reordering these lines would
     * change which bytes each field gets.
     */
    private constructor(hmiBuffer: ByteBuffer)
        : this(
        level = Level.fromHmiValue(hmiBuffer.get()),
        tag = hmiBuffer.readRustString(),
        message = hmiBuffer.readRustString(),
        timestamp = hmiBuffer.readU64EpochInstant(),
    )

    /**
     * The wire bytes 1 to 5 map to ERROR through TRACE, and priority is higher for more severe
     * levels. UNKNOWN has no byte, so fromHmiValue returns it for any other value, for example 7.
     */
    enum class Level(private val hmiValue: Byte?, val priority: Int, override val text: String)
        : UploadLogLevel {
        ERROR(1, priority = 6, text = "error"),
        WARN(2, priority = 5, text = "warn"),
        INFO(3, priority = 4, text = "info"),
        DEBUG(4, priority = 3, text = "debug"),
        TRACE(5, priority = 2, text = "trace"),
        UNKNOWN(null, priority = 0, text = "unknown"),
        ;

        override fun toString(): String =
            text

        companion object {
            fun fromHmiValue(hmiValue: Byte): Level =
                values().firstOrNull { it.hmiValue == hmiValue } ?: UNKNOWN
        }
    }

}
