/*
 * Exposes the component firmware status lists of an appliance status flow as a flow of their own.
 * Each collect call runs upstream through a new ComponentsFirmwareVersionsCollector.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ComponentsFirmwareVersionsFlow(
    private val upstream: Flow<ApplianceStatusDetails?>,
) : Flow<List<ApplianceComponentFirmwareStatus>> {
    override suspend fun collect(collector: FlowCollector<List<ApplianceComponentFirmwareStatus>>) {
        upstream.collect(ComponentsFirmwareVersionsCollector(collector))
    }
}
