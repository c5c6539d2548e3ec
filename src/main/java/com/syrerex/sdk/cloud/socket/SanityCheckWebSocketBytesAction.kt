/*
 * Checks raw socket bytes against the routing and transport header layout and collects every
 * problem found instead of stopping at the first. A message shorter than both headers fails at
 * once. Otherwise the version byte, the source-type byte at offset 1 and the publish-type byte at
 * offset 18 are checked against the known codes. It then compares the size declared in the
 * transport header with the bytes that follow it.
 */
package com.syrerex.sdk.cloud.socket

import com.syrerex.util.readUShort
import com.syrerex.util.toByteBuffer
import com.syrerex.util.toHexString

class SanityCheckWebSocketBytesAction {
    sealed class Result {
        object Success : Result() {
            override fun toString(): String = "Success"
        }

        class Failed(val bytes: ByteArray, val faults: List<String>) : Result() {
            override fun toString(): String {
                return "Failed(bytes=${bytes.toHexString()}, faults=$faults)"
            }
        }
    }

    fun validate(bytes: ByteArray): Result {
        if (bytes.size < MIN_MESSAGE_SIZE) {
            return Result.Failed(
                bytes,
                listOf("Message size ${bytes.size} < than the $MIN_MESSAGE_SIZE bytes required for the routing + transport headers")
            )
        }

        val buf = bytes.toByteBuffer()
        val faults = mutableListOf<String>()

        // Absolute get leaves the buffer position untouched until the explicit jump below.
        val routingHeaderVersion = buf.get(0)
        if (routingHeaderVersion != 1.toByte()) {
            faults += "Routing Header Version expected to be 1; found ${routingHeaderVersion.toInt()}"
        }

        val device_type = buf.get(1)
        if (!RoutingHeader.SourceType.values().any { it.code == device_type }) {
            faults += "Routing Header Device Type is invalid; found ${device_type.toInt()}"
        }

        // Offset 18 comes after the version byte, the source-type byte and the 16-byte source id.
        val publish_type = buf.get(18)
        if (!RoutingHeader.PublishType.values().any { it.code == publish_type }) {
            faults += "Routing Header Publish Type is invalid; found ${publish_type.toInt()}"
        }

        // Skip the routing header and the first four transport header bytes to reach the declared size.
        buf.position(ROUTING_HEADER_SIZE + 4)

        val declared_transport_header_size = buf.readUShort().toInt()
        // For example, a 50-byte message starts this read at 39, and after the two size bytes 9
        // bytes remain, so it passes only with a declared size of 9.
        val actual_transport_size = buf.remaining()
        if (declared_transport_header_size != actual_transport_size) {
            faults += "Transport size mismatch; required $declared_transport_header_size, actual $actual_transport_size"
        }

        return if (faults.isEmpty()) Result.Success else Result.Failed(bytes, faults)
    }

    companion object {
        /**
         * The 35 header bytes plus the 6 transport bytes give a minimum message size of 41.
         */
        private const val ROUTING_HEADER_SIZE = 1 + 1 + 16 + 1 + 16
        private const val TRANSPORT_HEADER_SIZE = 2 + 2 + 2
        private const val MIN_MESSAGE_SIZE = ROUTING_HEADER_SIZE + TRANSPORT_HEADER_SIZE
    }
}
