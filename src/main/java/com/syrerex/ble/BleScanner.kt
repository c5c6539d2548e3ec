/*
 * Exposes scan outcomes as a flow: a device list, a failure, or no scan run yet.
 */
package com.syrerex.ble

import kotlinx.coroutines.flow.Flow

interface BleScanner {
    fun results(): Flow<Result>

    sealed class Result {
        data class Success(val devices: List<DiscoveredBleDevice>): Result()
        data object Error: Result()
        data object NeverScanned: Result()
    }
}
