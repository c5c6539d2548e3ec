/*
 * Produces and checks message signatures through the Cipher: sign uses the signer's key pair, and
 * verify checks against the verifier's public key.
 */
package com.zensaro.sdk.cloud.serialization

import com.zensaro.sdk.cloud.security.Cipher

internal class Signing(
    private val cipher: Cipher,
    private val signer: Signer,
    private val verifier: Verifier
) {
    /**
     * Strips every occurrence of the signature text, so a message carrying its signature inline is
     * verified over the remaining text.
     */
    private fun removeSignature(message: String, signature: String): String {
        return message.replace(signature, "")
    }

    fun sign(message: String): String {
        val enc = cipher.encrypt(signer.publicKey)
        val signature = cipher.sign(message, signer.privateKey)
        return cipher.encodeToString(enc + signature)
    }

    fun verify(message: String, signature: String?): Boolean {
        val publicKey = verifier.publicKey
        // A null signature fails verification at once, without calling the cipher.
        return if (signature == null) false
        else cipher.verify(
            expectedFingerprint = cipher.encrypt(publicKey),
            message = removeSignature(message, signature),
            signature = signature,
            expectedKey = publicKey
        )
    }

    data class Verifier(val publicKey: ByteArray)

    data class Signer(val publicKey: ByteArray, val privateKey: ByteArray)
}
