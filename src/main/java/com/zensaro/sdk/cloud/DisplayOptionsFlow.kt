/*
 * Maps an appliance status flow to a flow of display options. Each collect call starts its own
 * upstream collection wrapped in a DisplayOptionsCollector.
 */
package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController.DisplayOptions
import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class DisplayOptionsFlow(
    private val upstream: Flow<ApplianceStatusDetails?>,
) : Flow<DisplayOptions?> {
    override suspend fun collect(collector: FlowCollector<DisplayOptions?>) {
        upstream.collect(DisplayOptionsCollector(collector))
    }
}
