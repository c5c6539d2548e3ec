/*
 * Re-emits every stop-cooking countdown value observed for it into this collector, suspending
 * until that flow completes.
 */
package com.zensaro.companion.app.ui.appliances

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<Any?>.specialFlatMapLatest14(model: ApplianceDetailsViewModel, it: String) =
	emitAll(model.stopCookingCountdownUseCase.observeCountdown(it))
