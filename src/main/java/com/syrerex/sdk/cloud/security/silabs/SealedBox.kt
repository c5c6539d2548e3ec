package com.syrerex.sdk.cloud.security.silabs

/**
 * A data class to represent an AES-GCM sealed box.
 *
 * @param nonce A random number used only once to ensure each encryption is unique (usually 12 bytes).
 * @param ciphertext The encrypted data.
 * @param tag The authentication tag, which verifies data integrity.
 */
data class SealedBox(
    val nonce: ByteArray,
    val ciphertext: ByteArray,
    val tag: ByteArray
) {
    /**
     * Concatenates the Nonce, Ciphertext, and Tag to form the final payload.
     */
    fun concatenate(): ByteArray {
        // The order nonce, ciphertext, tag is the same one ECDHEncryptionMessage.toSealedBox
        // splits apart.
        return nonce + ciphertext + tag
    }

    // Compares array contents rather than array references.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SealedBox
        if (!nonce.contentEquals(other.nonce)) return false
        if (!ciphertext.contentEquals(other.ciphertext)) return false
        if (!tag.contentEquals(other.tag)) return false
        if (!concatenate().contentEquals(other.concatenate())) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes array contents rather than references so it agrees with equals; equal boxes give
        // equal hashes.
        var result = nonce.contentHashCode()
        result = 31 * result + ciphertext.contentHashCode()
        result = 31 * result + tag.contentHashCode()
        result = 31 * result + concatenate().contentHashCode()
        return result
    }
}
