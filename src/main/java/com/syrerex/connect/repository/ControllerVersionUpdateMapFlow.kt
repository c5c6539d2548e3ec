/*
 * Turns each upstream triple into one ControllerVersions value, giving first, second and third to
 * the constructor in that order.
 */
package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.syrerex.connect.models.device.ControllerVersions

class ControllerVersionUpdateMapFlow(private val source: Flow<Triple<String?, String?, Device?>>) : Flow<ControllerVersions?> {
    override suspend fun collect(collector: FlowCollector<ControllerVersions?>): Unit =
        source.collect(object : FlowCollector<Triple<String?, String?, Device?>> {
            suspend override fun emit(value: Triple<String?, String?, Device?>) {
                // Components are passed positionally and nulls kept as they are; this flow never
                // emits null itself despite its nullable element type.
                collector.emit(ControllerVersions(value.first, value.second, value.third))
            }
        })

}
