/*
 * Lazily converts a flow of BLE connection states into controller connection states.
 */
package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.syrerex.sdk.cloud.BleConnectionRepository

internal fun Flow<BleConnectionRepository.BleAppliance.ConnectionState>.toApplianceStates(
): Flow<ApplianceController.ConnectionState> {
    // map keeps the order and emits one state per input.
    return map { bleState -> bleState.toApplianceState() }
}
