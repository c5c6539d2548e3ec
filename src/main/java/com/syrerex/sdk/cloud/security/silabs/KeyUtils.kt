package com.syrerex.sdk.cloud.security.silabs

import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPrivateKeySpec
import java.security.spec.ECPublicKeySpec
import java.security.spec.InvalidKeySpecException

/**
 * Utility object for cryptographic key operations, including key generation,
 * encoding, and decoding.
 */
object KeyUtils {

    // Lazily initialized elliptic curve parameters for the secp256r1 curve.
    private val curveParamsLazy: ECParameterSpec by lazy {
        // lazy is synchronized by default, so the temporary key pair is generated at most once.
        createCurveParams()
    }

    /**
     * Converts a BigInteger into a 32-byte array.
     *
     * @param value The BigInteger to convert.
     * @return A 32-byte ByteArray representation of the BigInteger.
     * @throws IllegalArgumentException If the BigInteger cannot be converted into a 32-byte array.
     */
    private fun toBytes32(value: BigInteger): ByteArray {
        // toByteArray is signed two's complement: a 256-bit value with the top bit set comes back
        // as 33 bytes with a leading 0x00, and small values come back shorter, such as 31 bytes.
        val bytes = value.toByteArray()
        // Left padding with zeros and stripping one leading zero both keep the big-endian value;
        // values needing more than 32 magnitude bytes throw.
        return when {
            // If the array is exactly 32 bytes, return it as is.
            bytes.size == 32 -> bytes
            // If the array is shorter, pad it on the left with zero bytes.
            bytes.size < 32 -> ByteArray(32 - bytes.size) + bytes
            // If the array is longer but the first byte is zero, strip it.
            bytes.size > 32 && bytes[0].toInt() == 0 -> bytes.copyOfRange(1, bytes.size)
            // Otherwise, throw an exception.
            else -> throw IllegalArgumentException("Cannot convert BigInteger to 32 bytes: size=${bytes.size}")
        }
    }

    /**
     * Provides the elliptic curve parameters. If not already initialized, creates them.
     *
     * @return The ECParameterSpec instance representing the curve parameters.
     */
    private fun getCurveParams(): ECParameterSpec {
        return curveParamsLazy
    }

    /**
     * Creates and initializes the elliptic curve parameters for the secp256r1 curve.
     *
     * @return The ECParameterSpec instance representing the secp256r1 curve parameters.
     */
    private fun createCurveParams(): ECParameterSpec {
        // Use a temporary KeyPairGenerator to extract the curve parameters.
        val tempKeyGen = KeyPairGenerator.getInstance("EC")
        // Generating a key pair yields the provider's ECParameterSpec for the named curve; the
        // keys themselves are discarded.
        tempKeyGen.initialize(ECGenParameterSpec("secp256r1"))
        val tempKeyPair = tempKeyGen.generateKeyPair()
        val tempPrivateKey = tempKeyPair.private as ECPrivateKey
        return tempPrivateKey.params
    }

    /**
     * Generates a new ECC key pair using the secp256r1 curve.
     *
     * @return A KeyPair containing the generated private and public keys.
     */
    fun generateKeyPair2(): KeyPair {
        // Reuses the cached spec so each call avoids a named-curve lookup; keys are always on
        // secp256r1.
        val keyGen = KeyPairGenerator.getInstance("EC")
        // Use the cached curve parameters.
        keyGen.initialize(getCurveParams())
        return keyGen.generateKeyPair()
    }


    /**
     * Encodes an ECC private key into a 32-byte raw format.
     *
     * @param privateKey The ECC private key to encode.
     * @return A 32-byte ByteArray representing the private key.
     * @throws IllegalArgumentException If the provided key is not a valid ECPrivateKey.
     */
    fun encodePrivateKey(privateKey: PrivateKey): ByteArray {
        require(privateKey is ECPrivateKey) { "Private key must be an instance of ECPrivateKey." }
        // toBytes32 may strip a sign byte here, so the result is always exactly 32 bytes or an
        // exception.
        return toBytes32(privateKey.s)
    }

    /**
     * Encodes an ECC public key into a 64-byte raw format.
     *
     * @param publicKey The ECC public key to encode.
     * @return A 64-byte ByteArray containing the X and Y coordinates of the public key.
     * @throws IllegalArgumentException If the provided key is not a valid ECPublicKey.
     */
    fun encodePublicKey(publicKey: PublicKey): ByteArray {
        require(publicKey is ECPublicKey) { "Public key must be an instance of ECPublicKey." }
        val point = publicKey.w
        // Output is X then Y, 32 big-endian bytes each, with no point-format prefix;
        // decodePublicKey reads the same layout.
        val x = toBytes32(point.affineX)
        val y = toBytes32(point.affineY)
        return x + y
    }

    /**
     * Decodes a raw 32-byte private key into an ECC private key.
     *
     * @param rawKey The 32-byte raw private key data.
     * @return An ECPrivateKey instance.
     * @throws IllegalArgumentException If the provided key is not 32 bytes long.
     */
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun decodePrivateKey(rawKey: ByteArray): PrivateKey {
        require(rawKey.size == 32) { "Raw private key must be 32 bytes long." }
        // Signum 1 reads the bytes as unsigned, so a leading byte of 0x80 or above is not taken as
        // negative.
        val s = BigInteger(1, rawKey)
        val keySpec = ECPrivateKeySpec(s, getCurveParams())
        return KeyFactory.getInstance("EC").generatePrivate(keySpec)
    }

    /**
     * Decodes a raw 64-byte public key into an ECC public key.
     *
     * @param rawKey The 64-byte raw public key data.
     * @return An ECPublicKey instance.
     * @throws IllegalArgumentException If the provided key is not 64 bytes long.
     */
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun decodePublicKey(rawKey: ByteArray): PublicKey {
        require(rawKey.size == 64) { "Raw public key must be 64 bytes long." }
        // First 32 bytes are X and the last 32 are Y, matching encodePublicKey.
        val x = rawKey.copyOfRange(0, 32)
        val y = rawKey.copyOfRange(32, 64)
        val point = ECPoint(BigInteger(1, x), BigInteger(1, y))
        val keySpec = ECPublicKeySpec(point, getCurveParams())
        return KeyFactory.getInstance("EC").generatePublic(keySpec)
    }
}
