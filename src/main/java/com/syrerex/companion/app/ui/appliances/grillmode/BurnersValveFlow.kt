/*
 * Turns a flow of Burners into a flow of lists by passing each upstream value through
 * collectValveData and emitting the result in the same order.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.cook.Burners
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BurnersValveFlow(
    private val upstream: Flow<Burners>,
) : Flow<List<Burners>> {
    override suspend fun collect(collector: FlowCollector<List<Burners>>) {
        upstream.collect { burners ->
            collector.emit(burners.collectValveData())
        }
    }
}
