/*
 * Sends every result of getProbeSupportedTemperatures, called with the view model's applianceId
 * and the given target, into the collector, and suspends until that flow completes.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.model.CookTarget
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun GrillModeViewModel.collectProbeSupportedTemperatures(
    collector: FlowCollector<Result<ProbeTemperatures>>,
    target: CookTarget,
) {
    val repository = getProbeSupportedTemperatures
    val temperatures = repository(applianceId, target)
    collector.emitAll(temperatures)
}
