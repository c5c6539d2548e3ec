/*
 * Sits between an upstream flow and a downstream collector. It passes each CavityTemperatures
 * value on unchanged unless its unit is UNKNOWN, and it drops those values silently, with no
 * error.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.models.device.TemperatureUnit

import app.shared.core.feature.temperature.model.CavityTemperatures

import kotlinx.coroutines.flow.FlowCollector

class CavityTemperaturesFilterCollector(
    private val downstream: FlowCollector<CavityTemperatures>
) : FlowCollector<CavityTemperatures> {

    override suspend fun emit(value: CavityTemperatures) {

        // skip values whose temperature unit is unknown
        if (value.unit != TemperatureUnit.UNKNOWN) {
            downstream.emit(value)
        }
    }
}
