/*
 * Holds, as a singleton, the state for a server-side SRP exchange: a digit lookup table, a SHA-256
 * digest, a random source, a 16-byte buffer and an SRP6Server.
 */
package com.syrerex.sdk.cloud.security

import com.syrerex.sdk.cloud.di.SdkSingleton

import java.security.SecureRandom

import org.spongycastle.crypto.agreement.srp.SRP6Server

import org.spongycastle.crypto.digests.SHA256Digest

@SdkSingleton
class SpongyCastleSrpVerifier(){

    /**
     * Ten rows of ten digits, read as table[row][column] with both indexes in 0..9; any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    private val srpTable: Array<Array<Int>> = arrayOf(
        /* 0     1     2     3     4     5     6     7     8     9 */
        /*0*/ arrayOf( 0,    3,    1,    7,    5,    9,    8,    6,    4,    2    ),
        /*1*/ arrayOf(	7,    0,    9,    2,    1,    5,    4,    8,    6,    3    ),
        /*2*/ arrayOf(	4,    2,    0,    6,    8,    7,    1,    3,    5,    9    ),
        /*3*/ arrayOf(	1,    7,    5,    0,    9,    8,    3,    4,    2,    6    ),
        /*4*/ arrayOf(	6,    1,    2,    3,    0,    4,    5,    9,    7,    8    ),
        /*5*/ arrayOf(  3,    6,    7,    4,    2,    0,    9,    5,    8,    1    ),
        /*6*/ arrayOf(  5,    8,    6,    9,    7,    2,    0,    1,    3,    4    ),
        /*7*/ arrayOf(  8,    9,    4,    5,    3,    6,    2,    0,    1,    7    ),
        /*8*/ arrayOf(	9,    4,    3,    8,    6,    1,    7,    2,    0,    5    ),
        /*9*/ arrayOf(	2,    5,    8,    1,    4,    3,    6,    7,    9,    0    )
    )

    private val srpHelper = SHA256Digest()

    private val secureRandom: SecureRandom = SecureRandom()
    /**
     * Starts as sixteen zero bytes, and this one buffer is shared by every use within the
     * instance.
     */
    private val nonce: ByteArray = ByteArray(16)
    /**
     * SRP6Server must be initialised with group parameters, a verifier and a digest before it can
     * generate its public value.
     */
    private val keyExchange: SRP6Server = SRP6Server()
}
