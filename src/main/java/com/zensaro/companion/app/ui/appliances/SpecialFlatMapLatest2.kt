/*
 * Forwards each value of the flow that useCase returns for value into this collector.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.appliance.GetHardwareErrorsUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Suspends until that flow completes, because emitAll collects all of it.
 */
suspend fun FlowCollector<Any?>.specialFlatMapLatest2(useCase: GetHardwareErrorsUseCase, value: String) =
	emitAll(useCase.invoke(value))
