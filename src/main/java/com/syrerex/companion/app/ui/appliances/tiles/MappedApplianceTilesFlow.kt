/*
 * Wraps a source flow so that each collect call builds a fresh MappedApplianceTilesCollector
 * around the caller's collector and this view model.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedApplianceTilesFlow<T>(
    private val source: Flow<T>,
    private val model: ApplianceTilesViewModel,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(MappedApplianceTilesCollector(collector, model))
    }
}
