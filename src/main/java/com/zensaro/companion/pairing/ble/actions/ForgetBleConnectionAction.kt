/*
 * Removes the stored BLE connection for one address by delegating to
 * BleConnectionRepository.forget.
 */
package com.zensaro.companion.pairing.ble.actions

import com.syrerex.sdk.cloud.BleConnectionRepository

class ForgetBleConnectionAction internal constructor(
    private val bleConnectionRepository: BleConnectionRepository,
) {
    operator fun invoke(bleAddress: String) {
        bleConnectionRepository.forget(bleAddress)
    }
}
