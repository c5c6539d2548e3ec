/*
 * Forwards each status update's software version string downstream, or null when the status or the
 * version is missing.
 */
package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

public class SoftwareVersionCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        collector.emit(value?.softwareVersion)
    }
}
