/*
 * Checks raw socket bytes before they are parsed, and collects every problem it finds rather than
 * stopping at the first. Input shorter than the 41-byte routing plus transport headers fails at
 * once. Otherwise it checks, by absolute offset, the version, source type and publish type bytes
 * of the routing header and the length field of the transport header. The result is Success, or
 * Failed holding the bytes and the fault messages.
 */
package com.zensaro.sdk.cloud.socket

import com.zensaro.sdk.cloud.socket.RoutingHeader.PublishType
import com.zensaro.sdk.cloud.socket.RoutingHeader.SourceType
import com.zensaro.util.bytesToString
import com.zensaro.util.readUShort
import com.zensaro.util.toByteBuffer

class SanityCheckWebSocketBytesAction {

    fun validate(bytes: ByteArray): Result {
        if (bytes.size < minimumLength) {
            return Result.Failed(
                bytes,
                listOf("Message size ${bytes.size} < than the $minimumLength bytes required for the routing + transport headers")
            )
        }

        val buf = bytes.toByteBuffer()
        val faults = mutableListOf<String>()

        // Routing header checks

        val routingVersion = buf.get(0)

        if (routingVersion != 0x1.toByte()) {
            faults.add("Routing Header Version expected to be 1; found $routingVersion")
        }

        val deviceType = buf.get(1)

        if (SourceType.values().find { it.value == deviceType } == null) {
            faults.add("Routing Header Device Type is invalid; found $deviceType")
        }

        // Offset 18 follows the version byte, the type byte and the 16-byte source id.
        val publishType = buf.get(18)

        if (PublishType.values().find { it.value == publishType } == null) {
            faults.add("Routing Header Publish Type is invalid; found $publishType")
        }

        // Transport header checks

        // Skip the routing header and the first 4 bytes of the transport header
        buf.position(routingHeaderLength + 4)
        // The two bytes at offsets 39 and 40 give the payload length; for a 50-byte message,
        // remaining is 50 - 41 = 9, so the field must read 9.
        val required = buf.readUShort().toInt()
        val actual = buf.remaining()

        if (required != actual) {
            faults.add("Transport size mismatch; required $required, actual $actual")
        }

        return if (faults.isEmpty()) Result.Success else Result.Failed(bytes, faults)
    }

    sealed class Result {
        object Success : Result() {
            override fun toString() = "Success"
        }

        class Failed(val bytes: ByteArray, val faults: List<String>) : Result() {
            override fun toString() = "Failed(bytes=${bytes.bytesToString()}, faults=$faults)"
        }
    }

    companion object {
        private const val routingHeaderLength = 35
        private const val transportHeaderLength = 6
        private const val minimumLength = routingHeaderLength + transportHeaderLength
    }
}
