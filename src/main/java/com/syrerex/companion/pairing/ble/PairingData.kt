package com.syrerex.companion.pairing.ble

import com.syrerex.security.KeyPair
import java.util.Arrays

sealed class PairingData {
    /**
     * The companion data needed for pairing.
     * @param id the companion id
     * @param displayName the display name
     * @param keyPair the keypair of this companion
     */
    data class Companion(val id: String, val displayName: String, val keyPair: KeyPair)

    /**
     * The appliance data needed for pairing.
     * @param id the appliance's id
     * @param displayName the display name
     * @param publicKey the appliance's public key
     */
    data class Appliance(val id: String, val displayName: String, val publicKey: ByteArray) : PairingData() {
        // The public key is compared by content.
        override fun equals(other: Any?): Boolean {
            // The same reference is equal without comparing fields.
            if (this === other) return true
            // Only the exact same class matches, so null and subclasses are unequal.
            if (javaClass != other?.javaClass) return false

            other as Appliance

            if (id != other.id) return false
            if (displayName != other.displayName) return false
            // Compares key bytes, because the default would compare array references.
            if (!Arrays.equals(publicKey, other.publicKey)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + displayName.hashCode()
            // Hashes key content so equal appliances share a hash code.
            result = 31 * result + Arrays.hashCode(publicKey)
            return result
        }
    }
}
