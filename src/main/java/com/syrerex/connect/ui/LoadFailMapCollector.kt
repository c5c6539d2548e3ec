/*
 * Passes each upstream emission on to the downstream collector as Unit, keeping order and
 * suspension.
 */
package com.syrerex.connect.ui

import kotlinx.coroutines.flow.FlowCollector

class LoadFailMapCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        downstream.emit(Unit)
    }
}
