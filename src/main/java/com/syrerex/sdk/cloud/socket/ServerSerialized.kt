/*
 * Models a server payload as either text or bytes. The byte case overrides equality, hashing and
 * printing so its array is compared and shown by content.
 */
package com.syrerex.sdk.cloud.socket

sealed class ServerSerialized {

    data class Text(val data: String) : ServerSerialized()
    data class Byte(val data: ByteArray) : ServerSerialized() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Byte

            if (!data.contentEquals(other.data)) return false

            return true
        }

        override fun hashCode(): Int {
            return data.contentHashCode()
        }

        override fun toString(): String {
            return "Byte(data=${data.contentToString()})"
        }
    }

}
