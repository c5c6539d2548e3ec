/*
 * Holds the identity data used when pairing: the appliance's id, display name and public key, and
 * the companion's id, display name and key pair.
 */
package com.zensaro.companion.pairing.ble

import com.zensaro.security.KeyPair

sealed class PairingData {
    /**
     * Nested but not a subclass, so a Companion is not a PairingData; as a data class it gets
     * generated equals and hashCode.
     */
    data class Companion(
        val id: String,
        val displayName: String,
        val keyPair: KeyPair,
    )

    class Appliance(
        val id: String,
        val displayName: String,
        val publicKey: ByteArray,
    ) : PairingData() {
        override fun toString() =
            "Appliance(id=$id, displayName=$displayName, publicKey=${publicKey.contentToString()})"

        /**
         * Arrays compare by reference by default, so equals and hashCode use contentEquals and
         * contentHashCode; two Appliances holding equal key bytes in separate arrays are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Appliance

            if (id != other.id) return false
            if (displayName != other.displayName) return false
            if (!publicKey.contentEquals(other.publicKey)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + displayName.hashCode()
            result = 31 * result + publicKey.contentHashCode()
            return result
        }
    }
}
