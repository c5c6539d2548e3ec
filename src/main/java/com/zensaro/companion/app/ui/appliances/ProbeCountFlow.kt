/*
 * Relays every probe count value produced for the key by the view model's use case into this
 * collector, returning once that flow completes.
 */
package com.zensaro.companion.app.ui.appliances

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun <T> FlowCollector<T>.emitProbeCount(
    key: String,
    model: ApplianceDetailsViewModel,
) {
    emitAll(
        flow = model.probeCountUseCase(key),
    )
}
