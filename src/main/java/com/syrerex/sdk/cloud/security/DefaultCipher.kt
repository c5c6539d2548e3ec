/*
 * Produces key pairs for the GRILL platform by filling two separate 64-byte arrays from one
 * SecureRandom instance.
 */
package com.syrerex.sdk.cloud.security

import com.syrerex.security.Cipher
import com.syrerex.security.KeyPair
import java.security.SecureRandom

internal class DefaultCipher : Cipher {
    override fun createKeyPair(platform: Cipher.Platform): KeyPair {
        return when (platform) {
            Cipher.Platform.GRILL -> {
                val secureRandom = SecureRandom()

                // Neither half is derived from the other; each is 64 freshly drawn random bytes.
                val publicKey = ByteArray(64)
                secureRandom.nextBytes(publicKey)

                val secretKey = ByteArray(64)
                secureRandom.nextBytes(secretKey)

                KeyPair(publicKey, secretKey)
            }
        }
    }

    companion object
}
