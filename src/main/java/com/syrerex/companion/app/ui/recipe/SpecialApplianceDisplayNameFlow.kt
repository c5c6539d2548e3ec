/*
 * Emits every value from the display-name use case for the given appliance into the collector, and
 * returns once that flow completes.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.companion.appliance.GetApplianceDisplayNameUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

public suspend fun specialApplianceDisplayNameFlow(
    collector: FlowCollector<Any?>,
    applianceId: String,
    getApplianceDisplayNameUseCase: GetApplianceDisplayNameUseCase
) {
    collector.emitAll(
        flow = getApplianceDisplayNameUseCase(applianceId),
    )

}
