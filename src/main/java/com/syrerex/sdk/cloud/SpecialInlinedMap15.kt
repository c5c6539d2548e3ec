/*
 * Projects status details onto their ApplianceController.DisplayOptions; each collect call
 * collects upstream through a SpecialInlinedMap15Collector that extracts the option from every
 * element.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMap15(private val upstream: Flow<ApplianceStatusDetails?>) : Flow<ApplianceController.DisplayOptions?> {
    override suspend fun collect(collector: FlowCollector<ApplianceController.DisplayOptions?>) {
        upstream.collect(SpecialInlinedMap15Collector(collector))
    }
}
