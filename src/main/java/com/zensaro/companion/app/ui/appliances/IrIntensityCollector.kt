package com.zensaro.companion.app.ui.appliances

import com.syrerex.cook.Burners
import com.syrerex.model.IRIntensity
import kotlinx.coroutines.flow.FlowCollector

/** Collects a [Burners] into the [IRIntensity] of its first infrared burner, or of -1 if there is none. */
class IrIntensityCollector(
    private val downstream: FlowCollector<IRIntensity>,
) : FlowCollector<Burners> {

    override suspend fun emit(value: Burners) {
        val irBurner = value.burners.firstOrNull { it.burnerType.isIr() }
        // With no infrared burner this falls back to -1. Only the first infrared burner is read.
        val irIntensity = irBurner?.targetIntensity ?: -1
        downstream.emit(IRIntensity.fromIntensity(irIntensity))
    }

}
