/*
 * Forwards each status update's hardware serial number downstream. It emits null when the status
 * or the serial number is missing.
 */
package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

public class HardwareSerialNumberCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        collector.emit(value?.hardwareSerialNumber)
    }
}
