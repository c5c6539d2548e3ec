package com.zensaro.companion.app.ui.appliances

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Maps a [String] to a [Boolean] flow indicating if an update is required. */
class UpdateRequiredFlatMapLatest(private val model: ApplianceDetailsViewModel) :
    suspend (FlowCollector<Boolean>, String) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Boolean>, value: String) {
        // Forwards every value of the use-case flow for this key. Returns only when that flow
        // completes.
        collector.emitAll(model.updateRequiredUseCase(value))
    }

}
