/*
 * Splits the pair into applianceId and probe target, then re-emits each value of the matching
 * temperature-range flow, suspending until it completes.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.model.ProbeTarget
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<Any?>.specialFlatMapLatest10(
	model: ApplianceDetailsViewModel,
	value: Pair<String, ProbeTarget>
) {
	val (applianceId, target) = value
	emitAll(model.probeTemperatureRangeUseCase.observeRange(applianceId, target))
}
