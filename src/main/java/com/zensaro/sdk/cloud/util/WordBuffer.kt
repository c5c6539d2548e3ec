package com.zensaro.sdk.cloud.util

data class WordBuffer(private val maxLength: Int) {
    private val chunks: MutableList<ByteArray> = mutableListOf()

    init {
      // Zero is allowed; then only empty arrays can be appended.
      if (maxLength < 0) throw IllegalArgumentException("Max length must be non-negative")
    }

    /**
     * Captures an array of bytes only if the internal tally is less than or equal to [maxLength]
     *
     * @return true if the chunk was added, false if [maxLength] would have been exceeded
     */
    fun tryAppend(byteArray: ByteArray): Boolean {
      // size() sums all chunks, so each append costs time linear in the chunk count.
      val projectedTally = this.size() + byteArray.size
      // An oversized chunk is rejected whole, never split: maxLength 10, size 8, a 3-byte chunk
      // returns false.
      return if (projectedTally > maxLength) {
        false
      } else {
        chunks.add(byteArray)
        true
      }
    }

    /**
     * @return The concatenation of all underlying chunks into one contiguous array
     */
    fun toByteArray(): ByteArray {
      val result = ByteArray(this.size())
      var ix = 0
      for (chunk in chunks) {
        for (i in chunk.indices) {
          // ix is where this chunk starts in result; chunks are copied in append order.
          result[i + ix] = chunk[i]
        }
        ix += chunk.size
      }
      return result
    }

    /**
     * @return The current sum of bytes contained in the chunks
     */
    fun size(): Int {
      return chunks.sumOf { it.size }
    }
}
