/*
 * Passes a request to forget a BLE address straight to the connection repository.
 */
package com.syrerex.common.pairing

import com.syrerex.sdk.cloud.BleConnectionRepository

class ForgetBleConnectionAction internal constructor(
    private val bleConnectionRepository: BleConnectionRepository
) {
    fun forget(bleAddress: String) {
        bleConnectionRepository.forget(bleAddress)
    }
}
