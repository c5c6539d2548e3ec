/*
 * Adapts a Burners flow into an IRIntensity flow; nothing runs upstream until collect is called.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.cook.Burners
import com.syrerex.model.IRIntensity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Converts a [Burners] into a [IRIntensity]. */
class IrIntensityFlow(
    private val downstream: Flow<Burners>,
) : Flow<IRIntensity> {

    override suspend fun collect(collector: FlowCollector<IRIntensity>) {
        // Each collect call starts its own upstream collection with a new wrapper.
        downstream.collect(IrIntensityCollector(collector))
    }

}
