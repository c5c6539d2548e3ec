/*
 * Passes each emitted timer slot on to the wrapped downstream collector only when its cook session
 * is a timer session; a null session or any other kind of session drops the value silently.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.program.CookSession
import kotlinx.coroutines.flow.FlowCollector

class CookSlotFilterCollector(private val downstream: FlowCollector<CookSlot.Timer>) :
    FlowCollector<CookSlot.Timer> {
    override suspend fun emit(value: CookSlot.Timer) {
        if (value.cookSession != null && value.cookSession is CookSession.Timer) {
            downstream.emit(value)
        }
    }

}
