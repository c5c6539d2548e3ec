/*
 * Models a server frame as either text or binary data; the binary form compares and hashes its
 * byte array by content, not by identity.
 */
package com.zensaro.sdk.cloud.socket

sealed class ServerSerialized {
    data class Text(val data: String): ServerSerialized()
    data class Byte(val data: ByteArray): ServerSerialized() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Byte) return false
            return data.contentEquals(other.data)
        }
        override fun hashCode(): Int {
            return data.contentHashCode()
        }
    }
}
