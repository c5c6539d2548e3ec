/*
 * Wraps a CavityTemperatures flow so that each collection runs the upstream through
 * CavityTemperaturesFilterCollector, which forwards only readings whose unit is known.
 */
package com.syrerex.connect.feature.main.viewmodel

import app.shared.core.feature.temperature.model.CavityTemperatures

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CavityTemperaturesFilter(private val upstream: Flow<CavityTemperatures>) : Flow<CavityTemperatures> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<CavityTemperatures>) =
        upstream.collect(CavityTemperaturesFilterCollector(collector))
}
