package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lib.core.base.model.device.ControllerVersionUpdate

class ControllerVersionUpdateMapFlow(private val source: Flow<Triple<String?, String?, Device?>>) : Flow<ControllerVersionUpdate?> {
    override suspend fun collect(collector: FlowCollector<ControllerVersionUpdate?>): Unit =
        source.collect(object : FlowCollector<Triple<String?, String?, Device?>> {
            suspend override fun emit(value: Triple<String?, String?, Device?>) {
                // Every triple yields exactly one update, nulls included, so nothing upstream is
                // filtered out here.
                collector.emit(ControllerVersionUpdate(value.first, value.second, value.third))
            }
        })

}
