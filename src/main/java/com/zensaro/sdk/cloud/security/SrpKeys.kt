/*
 * Result of SRP key derivation: the salt and server value B, both Base64, plus the raw shared
 * secret.
 */
package com.zensaro.sdk.cloud.security

data class SrpKeys(val base64salt: String, val base64BKey: String, val secret: ByteArray) {

    /**
     * A data class compares ByteArray properties by reference, so equals and hashCode are
     * overridden to compare secret by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SrpKeys

        if (base64salt != other.base64salt) return false
        if (base64BKey != other.base64BKey) return false
        if (!secret.contentEquals(other.secret)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = base64salt.hashCode()
        result = 31 * result + base64BKey.hashCode()
        result = 31 * result + secret.contentHashCode()
        return result
    }
}
