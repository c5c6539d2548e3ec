/*
 * Gives callers the Bluetooth connection repository and scanner that JuneCloud already holds,
 * through two companion factory functions.
 */
package com.syrerex.common.pairing.di

import com.syrerex.ble.BleScanner
import com.syrerex.sdk.cloud.BleConnectionRepository
import com.syrerex.sdk.cloud.JuneCloud

/**
 * Provides the [BleConnectionRepository] and [BleScanner] held by [JuneCloud].
 */
internal abstract class CommonPairingModule {
    /**
     * These sit in the companion object, so they can be called even though the class is abstract.
     */
    companion object {
        fun provideConnectionRepository(): BleConnectionRepository = JuneCloud.bleConnectionRepository

        fun provideBleScanner(): BleScanner = JuneCloud.bleScanner
    }
}
