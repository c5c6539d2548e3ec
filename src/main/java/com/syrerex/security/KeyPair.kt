/*
 * Holds a public and a private key as byte arrays that Jackson serializes under snake_case names,
 * with equality and hashing based on array contents.
 */
package com.syrerex.security

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.syrerex.util.toHexString

@Keep
data class KeyPair(
    @field:JsonProperty("public_key") val publicKey: ByteArray,
    @field:JsonProperty("private_key") val privateKey: ByteArray,
) {
    /**
     * Arrays are compared by content, because data-class equality would compare array references
     * instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as KeyPair

        if (!publicKey.contentEquals(other.publicKey)) return false
        if (!privateKey.contentEquals(other.privateKey)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = publicKey.contentHashCode()
        result = 31 * result + privateKey.contentHashCode()
        return result
    }

    /**
     * Masks the private key so that printing or logging the object never exposes it; the public
     * key is shown as hex.
     */
    override fun toString(): String {
        return "KeyPair(public=${publicKey.toHexString()}, private=****)"
    }
}
