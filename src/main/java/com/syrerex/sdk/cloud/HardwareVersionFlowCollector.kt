/*
 * Emits each details value's hardware version downstream, or null when the details value itself is
 * null, without skipping repeated values.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

internal class HardwareVersionFlowCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        downstream.emit(value?.hardwareVersion)
    }
}
