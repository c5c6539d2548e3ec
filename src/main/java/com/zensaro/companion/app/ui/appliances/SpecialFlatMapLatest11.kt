/*
 * Re-emits every burner-status value observed for it into this collector, suspending until that
 * flow completes.
 */
package com.zensaro.companion.app.ui.appliances

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<Any?>.specialFlatMapLatest11(model: ApplianceDetailsViewModel, it: String) =
	emitAll(model.burnerStatusUseCase.observeBurnerStatus(it))
