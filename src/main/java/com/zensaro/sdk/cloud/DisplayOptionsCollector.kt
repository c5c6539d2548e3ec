/*
 * Passes each status update's display option downstream. It emits null when the status is null or
 * has no display option.
 */
package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController.DisplayOptions
import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

public class DisplayOptionsCollector(
    private val collector: FlowCollector<DisplayOptions?>,
) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        collector.emit(value?.displayOption)
    }
}
