/*
 * Re-emits every value of the other-capabilities flow for it into this collector, suspending until
 * that flow completes.
 */
package com.zensaro.companion.app.ui.appliances

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<Any?>.specialFlatMapLatest15(model: ApplianceDetailsViewModel, it: String) =
	emitAll(model.applianceOtherCapabilitiesUseCase.observeCapabilities(it))
