/*
 * Decodes an appliance system log entry from bytes into a timestamped record with a level, tag and
 * message. The level also works as an upload log level.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.sdk.cloud.logging.UploadLogLevel
import com.zensaro.util.readInstant
import com.zensaro.util.readRustString
import com.zensaro.util.toByteBuffer
import java.nio.ByteBuffer
import java.time.Instant

data class LocalApplianceSystemLogMessage(
        val timestamp: Instant,
        val level: Level,
        val tag: String,
        val message: String,
) {

    enum class Level(
            private val hmiValue: Byte?,
            val priority : Int,
            private val text: String): UploadLogLevel {
        ERROR(1, 6, "error"),
        WARN(2, 5, "warn"),
        INFO(3, 4, "info"),
        DEBUG(4, 3, "debug"),
        TRACE(5, 2, "trace"),
        UNKNOWN(null, 0, "unknown");

        companion object {
            fun fromHmiValue(hmiValue: Byte): Level {
                // UNKNOWN has a null code, so it never matches a byte and only serves as the
                // fallback, for example for code 0 or 9.
                return values().firstOrNull { it.hmiValue == hmiValue } ?: UNKNOWN
            }
        }

        override fun getLevelName(): String = text
        override fun toString(): String = getLevelName()
    }

    constructor(hmiBytes: ByteArray) : this(hmiBytes.toByteBuffer())

    /**
     * Kotlin evaluates named arguments in the order they are written, so the buffer is read as
     * level byte, tag, message, then timestamp. This is not the order the properties are declared
     * in.
     */
    private constructor(hmiBuffer: ByteBuffer) : this (
            level = Level.fromHmiValue(hmiBuffer.get()),
            tag = hmiBuffer.readRustString(),
            message = hmiBuffer.readRustString(),
            timestamp = hmiBuffer.readInstant()
    )
}
