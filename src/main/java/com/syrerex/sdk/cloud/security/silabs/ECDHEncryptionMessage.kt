package com.syrerex.sdk.cloud.security.silabs

/**
 * Represents an encrypted message using ECDH encryption.
 */
class ECDHEncryptionMessage(private val rawData: ByteArray) {

    private val nonceSize = 12 // Size of the nonce in bytes
    private val tagSize = 16   // Size of the tag in bytes

    init {
        // Needs at least 28 bytes (12 nonce + 16 tag); exactly 28 gives an empty ciphertext.
        if (rawData.size < nonceSize + tagSize) {
            throw IllegalArgumentException("Invalid raw data size. Must be able to contain a nonce and a tag.")
        }
    }

    /**
     * Converts the raw data into a sealed box structure.
     */
    fun toSealedBox(): SealedBox {
        // Layout is nonce | ciphertext | tag; a 40-byte input splits into 0..12, 12..24 and
        // 24..40.
        val nonce = rawData.copyOfRange(0, nonceSize)
        val tag = rawData.copyOfRange(rawData.size - tagSize, rawData.size)
        val cipher = rawData.copyOfRange(nonceSize, rawData.size - tagSize)

        return SealedBox(nonce, cipher, tag)
    }
}
