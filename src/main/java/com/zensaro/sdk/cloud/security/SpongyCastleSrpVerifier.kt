package com.zensaro.sdk.cloud.security

import com.zensaro.sdk.cloud.di.SdkSingleton
import java.math.BigInteger
import java.security.SecureRandom
import org.spongycastle.crypto.CryptoException
import org.spongycastle.util.encoders.Base64

@SdkSingleton
internal class SpongyCastleSrpVerifier {

    /**
     * Check-digit table: each digit moves the interim check value to the entry
     * [interim][digit]; the value after the last digit is the check digit.
     */
    private val checkTable: Array<Array<Int>> = arrayOf(
        arrayOf(0, 3, 1, 7, 5, 9, 8, 6, 4, 2),
        arrayOf(7, 0, 9, 2, 1, 5, 4, 8, 6, 3),
        arrayOf(4, 2, 0, 6, 8, 7, 1, 3, 5, 9),
        arrayOf(1, 7, 5, 0, 9, 8, 3, 4, 2, 6),
        arrayOf(6, 1, 2, 3, 0, 4, 5, 9, 7, 8),
        arrayOf(3, 6, 7, 4, 2, 0, 9, 5, 8, 1),
        arrayOf(5, 8, 6, 9, 7, 2, 0, 1, 3, 4),
        arrayOf(8, 9, 4, 5, 3, 6, 2, 0, 1, 7),
        arrayOf(9, 4, 3, 8, 6, 1, 7, 2, 0, 5),
        arrayOf(2, 5, 8, 1, 4, 3, 6, 7, 9, 0)
    )

    /**
     * Only digits 0–9 are valid input. Example: "5" gives checkTable[0][5] = 9, so
     * appendChecksum("5") is "59". An empty string gives 0.
     */
    private fun checksum(digits: String): Int {
        var checksum = 0

        for (i in digits.indices) {
            val c = digits[i]
            // getNumericValue returns -1 or 10 and above for non-digit characters, which index
            // outside the row and throw.
            val y = Character.getNumericValue(c)
            // Every diagonal entry is 0, so a digit string followed by its own check digit always
            // checksums to 0. Example: "59" ends at checkTable[9][9] = 0.
            checksum = checkTable[checksum][y]
        }
        return checksum
    }

    /**
     * Append checksum digit to a digit string
     *
     * @param password Digit string, 0 to 9
     * @return the digit string followed by its check digit
     */
    fun appendChecksum(password: String): String {
        return "$password${checksum(password)}"
    }

    private val srpParams = ty.b_2()
    private val random = SecureRandom()
    /**
     * This salt is shared and refilled by each createVerifier. deriveKeys reports whichever salt
     * the last createVerifier call left here.
     */
    private val salt = ByteArray(16)
    private val srpEngine = sy.a_2()

    /**
     * Creates proof of password for server. Verifier is saved locally and used to verify client.
     * Salt is generated randomly when creating verifier.
     */
    fun createVerifier(password: String) {
        //  v = g^x (mod N)

        random.nextBytes(salt)
        val group = sy.b_2.g
        val calculator = sy.d_2().apply {
            b(group, srpParams)
        }

        // The identity is always the literal "user"; only the salt and the password vary between
        // verifiers.
        val verifier = calculator.a(salt, "user".toByteArray(), password.toByteArray())

        // deriveKeys uses this srpEngine as createVerifier left it, so createVerifier runs first.
        srpEngine.e(group, verifier, srpParams, random)
    }

    @Throws(CryptoException::class)
    fun deriveKeys(base64a: String): SrpKeys {
        // Server public value B
        val b = srpEngine.c()

        // Client public value A, received Base64-encoded
        val a = vy.a_2.c(Base64.decode(base64a))

        // Shared secret S
        val sessionKey: BigInteger = srpEngine.b(a)

        // The salt and B are Base64 text for sending; the secret stays as raw bytes.
        return SrpKeys(
            base64salt = Base64.toBase64String(salt),
            base64BKey = Base64.toBase64String(vy.a_2.a(b)),
            secret = vy.a_2.a(sessionKey)
        )
    }
}
