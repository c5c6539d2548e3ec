/*
 * Generates key pairs for a target platform; GRILL is the only platform defined.
 */
package com.syrerex.security

interface Cipher {
    enum class Platform {
        GRILL,
    }

    fun createKeyPair(platform: Platform): KeyPair
}
