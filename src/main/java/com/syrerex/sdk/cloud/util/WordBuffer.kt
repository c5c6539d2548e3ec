/*
 * Collects byte chunks up to a fixed total length and refuses any chunk that would go past it.
 * Size and contents are recomputed from the chunk list on every call.
 */
package com.syrerex.sdk.cloud.util

data class WordBuffer(private val maxLength: Int) {
    init {
        if (maxLength < 0) {
            throw IllegalArgumentException("Max length must be non-negative")
        }
    }

    private val chunks: MutableList<ByteArray> = mutableListOf()

    /**
     * Joins the chunks in the order they were appended.
     */
    fun toByteArray(): ByteArray = chunks.fold(ByteArray(0)) { acc, chunk -> acc + chunk }

    fun size(): Int = chunks.sumOf { it.size }

    // Adds the chunk only if the total size stays within maxLength.
    fun append(byteArray: ByteArray): Boolean {
        val minDataLength = byteArray.size
        val currentDataLength = this.size()

        // With maxLength 10 and 8 bytes held, a 3-byte chunk gives 11, so it is rejected whole and
        // the buffer is left unchanged.
        if (currentDataLength + minDataLength > maxLength) {
            return false
        }

        chunks.add(byteArray)
        return true
    }
}
