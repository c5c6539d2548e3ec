/*
 * Adapts a flow whose values are lists into a Flow<List<Any?>> by re-emitting each value
 * downstream as a List.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ApplianceTilesMappedFlow(private val flow: Flow<Any?>) : Flow<List<Any?>> {
    override suspend fun collect(collector: FlowCollector<List<Any?>>) {
        val outerScope = collector
        flow.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {

                // A null value or one that is not a List throws ClassCastException here and ends
                // collection.
                val list = (value as List<*>).toList()
                outerScope.emit(list)
            }
        })
    }
}
