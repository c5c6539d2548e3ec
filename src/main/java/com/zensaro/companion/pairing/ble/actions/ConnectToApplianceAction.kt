package com.zensaro.companion.pairing.ble.actions

import com.zensaro.sdk.cloud.BleConnectionRepository
import com.zensaro.sdk.cloud.BleConnectionRepository.BleAppliance
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

class ConnectToApplianceAction(
    private val bleConnectionRepository: BleConnectionRepository,
) {
    suspend operator fun invoke(bleAddress: String): BleAppliance? {
        val appliance = bleConnectionRepository.connect(bleAddress)
        return try {
            // The wait is 30000 ms, i.e. 30 seconds, for the state to reach CONNECTED. The
            // timeout's exception is a TimeoutCancellationException, which lands in the catch below.
            withTimeout(30000) {
                appliance.connectionStateObservable
                    .first { it == BleAppliance.ConnectionState.CONNECTED }
                appliance
            }
        } catch (e: TimeoutCancellationException) {
            // After a timeout the appliance is forgotten and null returned, so callers must handle
            // a null appliance.
            bleConnectionRepository.forgetAppliance(bleAddress)
            null
        }
    }

    companion object
}
