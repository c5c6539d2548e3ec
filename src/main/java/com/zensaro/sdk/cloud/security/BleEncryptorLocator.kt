/*
 * Returns an encryptor for an address and type, and ends an address's session.
 */
package com.zensaro.sdk.cloud.security

interface BleEncryptorLocator {
    fun getEncryptor(bleAddress: String, type: BleEncryptor.EncryptorType): BleEncryptor
    fun closeSession(bleAddress: String): JoslSecureResult
}
