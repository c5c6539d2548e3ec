/*
 * Re-emits every value of the repository's metadata flow for value into this collector, suspending
 * until that flow completes.
 */
package com.zensaro.companion.app.ui.appliances

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<Any?>.specialFlatMapLatest1(model: ApplianceDetailsViewModel, value: String) =
	emitAll(model.applianceMetadataRepository.observeMetadata(value))
