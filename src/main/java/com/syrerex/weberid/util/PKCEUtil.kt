/*
 * Creates the PKCE verifier and its S256 challenge, which is the SHA-256 hash of the verifier
 * encoded as unpadded Base64url.
 */
package com.syrerex.weberid.util

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64

object PKCEUtil {
    fun createCodeChallenge(verifier: String): String {
        // Uses UTF-8, and the 32-byte digest encodes to 43 characters.
        val bytes = verifier.toByteArray()
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(bytes, 0, bytes.size)
        val sha256 = digest.digest()
        return Base64.getUrlEncoder().withoutPadding().encodeToString(sha256)
    }

    fun generateCodeVerifier(): String {
        val random = SecureRandom()
        val validChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        // Builds 96 random alphanumeric characters, which is within PKCE's 43 to 128 range.
        return (1..96)
            .map { random.nextInt(validChars.length) }
            .map { validChars[it]  }
            .joinToString("")

    }
}
