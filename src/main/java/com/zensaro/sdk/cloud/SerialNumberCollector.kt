/*
 * Forwards each status details value's hardware serial number downstream; a null status or a
 * missing serial is emitted as null, not skipped.
 */
package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

class SerialNumberCollector<T>(
    private val collector: FlowCollector<String?>,
) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        collector.emit(value?.hardwareSerialNumber)
    }
}
