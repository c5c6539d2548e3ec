package com.zensaro.sdk.cloud.security

import com.syrerex.sdk.cloud.security.silabs.SiLabsEncryptor

object BleEncryptorFactory : BleEncryptorLocator {

    private val encryptors = mutableMapOf<String, BleEncryptor>()

    /**
     * Loads the native library once, on first use of this object, before any JOSL native call.
     * Where it can't be loaded, JOSL sessions use the non-native [PlainBleEncryptor].
     */
    private val nativeLibraryLoaded: Boolean = try {
        System.loadLibrary("jsecclient")
        true
    } catch (e: UnsatisfiedLinkError) {
        false
    }

    @Synchronized
    override fun getEncryptor(bleAddress: String, type: BleEncryptor.EncryptorType): BleEncryptor {
        // An existing encryptor is returned even when its type differs from the requested one.
        return encryptors[bleAddress].let { encryptor ->
            encryptor ?: when (type) {
                BleEncryptor.EncryptorType.JOSL ->
                    (if (nativeLibraryLoaded) BleEncryptorImpl(bleAddress) else PlainBleEncryptor(bleAddress))
                        .also { encryptors[bleAddress] = it }
                BleEncryptor.EncryptorType.SiLabs -> SiLabsEncryptor(bleAddress).also { encryptors[bleAddress] = it }
            }
        }
    }

    @Synchronized
    override fun closeSession(bleAddress: String): JoslSecureResult {
        // An unknown address counts as SUCCESS; the entry is removed even if closing fails.
        return encryptors.remove(bleAddress)?.closeSession() ?: JoslSecureResult.SUCCESS
    }
}
