package com.zensaro.companion.app.ui.appliances

import kotlinx.coroutines.flow.FlowCollector

/** Collects a [Boolean] to indicate if an update is required. */
internal class UpdateRequiredCollector(private val model: ApplianceDetailsViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Writes straight into the model state, so the latest value wins.
        model.updateRequired.value = value
    }

}
