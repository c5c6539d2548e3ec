package com.syrerex.sdk.cloud.security

/**
 * Data object to hold SRP session information for a client.
 * [base64salt] Base64 encoded SRP salt.
 * [base64BKey] Base64 encoded SRP B key.
 * [secret] SRP secret.
 */
internal data class SrpKeys(val base64salt: String, val base64BKey: String, val secret: ByteArray) {

    /**
     * Custom equals override for [SrpKeys]
     * [other] equals comparison for this class.
     */
    override fun equals(other: Any?): Boolean {
        // Data class equality would compare the ByteArray by reference, so contentEquals is used
        // and keys with equal secret bytes match.
        if (other !is SrpKeys) return false
        return other.base64salt == this.base64salt && other.base64BKey == this.base64BKey && other.secret.contentEquals(this.secret)
    }

    /**
     * Custom hashcode for [SrpKeys]
     */
    override fun hashCode(): Int {
        // Uses contentHashCode so that keys equal under equals also hash alike.
        return (base64salt.hashCode() * 31 + base64BKey.hashCode()) * 31 + secret.contentHashCode()
    }
}
