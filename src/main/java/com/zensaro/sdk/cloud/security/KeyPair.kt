/*
 * Holds a public and private key as byte arrays that Jackson maps to the public_key and
 * private_key fields, compares and hashes them by content, and prints only the public key as hex.
 */
package com.zensaro.sdk.cloud.security

import com.fasterxml.jackson.annotation.JsonProperty
import com.zensaro.sdk.cloud.util.toHexString

/**
 * A public, private key pair.
 */
internal data class KeyPair(
    @field:JsonProperty("public_key")
    val publicKey: ByteArray,
    @field:JsonProperty("private_key")
    val privateKey: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as KeyPair

        // Arrays compare by reference by default, so contentEquals is what makes two pairs with
        // the same bytes equal.
        if (!publicKey.contentEquals(other.publicKey)) return false
        if (!privateKey.contentEquals(other.privateKey)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = publicKey.contentHashCode()
        result = 31 * result + privateKey.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "KeyPair(public=${publicKey.toHexString()}, private=***)"
    }
}
