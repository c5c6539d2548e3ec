/*
 * Classifies a four-byte field, read from a byte array at a given offset, into a SKU state.
 * fromBytes compares the slice with two fixed patterns and returns NotConfigured or NotRelevant on
 * a match. Any other slice becomes Configured with the leading '0' characters stripped, and a
 * slice that runs past the array yields NotAvailable.
 */
package com.syrerex.model

import com.syrerex.util.toHexString

sealed class SiLabsAssemblySku {
    abstract val value: String?
    abstract val label: String?

    data class Configured(override val value: String) : SiLabsAssemblySku() {
        override val label: String = value
    }

    /**
     * The value is the hex text of the pattern itself and is not null, but the label is null.
     */
    data object NotConfigured : SiLabsAssemblySku() {
        override val value: String = notConfiguredBytes.toHexString()
        override val label: String? = null
    }

    data object NotRelevant : SiLabsAssemblySku() {
        override val value: String? = null
        override val label: String? = null
    }

    data object NotAvailable : SiLabsAssemblySku() {
        override val value: String? = null
        override val label: String? = null
    }

    companion object {
        private val notConfiguredBytes = byteArrayOf(0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte())
        private val notRelevantBytes = byteArrayOf(0, 0, 0, 0)

        /**
         * copyOfRange throws an IndexOutOfBoundsException, which is a RuntimeException, when
         * startIndex is negative or fewer than four bytes remain, for example startIndex 6 on an
         * 8-byte array.
         */
        fun fromBytes(bytes: ByteArray, startIndex: Int): SiLabsAssemblySku = try {
            val length = 4
            val sliced = bytes.copyOfRange(startIndex, startIndex + length)
            when {
                sliced.contentEquals(notConfiguredBytes) -> NotConfigured
                sliced.contentEquals(notRelevantBytes) -> NotRelevant
                else -> Configured(sliced.toHexString().trimStart('0'))
            }
        } catch (e: RuntimeException) {
            NotAvailable
        }
    }
}
