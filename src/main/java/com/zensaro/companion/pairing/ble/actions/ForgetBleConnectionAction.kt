/*
 * Asks the connection repository to forget the appliance at the given BLE address; nothing is
 * returned.
 */
package com.zensaro.companion.pairing.ble.actions

import com.zensaro.sdk.cloud.BleConnectionRepository

class ForgetBleConnectionAction(
    private val bleConnectionRepository: BleConnectionRepository,
) {
    operator fun invoke(bleAddress: String) {
        bleConnectionRepository.forgetAppliance(bleAddress)
    }
}
