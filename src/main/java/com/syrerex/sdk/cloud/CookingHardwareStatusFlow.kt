/*
 * Presents a details flow as a flow of cooking hardware statuses. Each collect call collects
 * source through CookingHardwareStatusCollector.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.appliance.CookingHardwareStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CookingHardwareStatusFlow(private val source: Flow<ApplianceStatusDetails?>): Flow<CookingHardwareStatus?> {
    override suspend fun collect(collector: FlowCollector<CookingHardwareStatus?>) = source.collect(CookingHardwareStatusCollector(collector))
}
