/*
 * Filters a stream of single probed slots and forwards the matching ones unchanged, so the
 * downstream flow may go quiet for a long time.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.program.CookSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the slots whose cook session is a range alert.
class CookSlotFilter(
    private val source: Flow<CookSlot.Probed>
): Flow<CookSlot.Probed> {

    /**
     * A nested rather than inner class, because it reads no state from the enclosing filter.
     */
    class Mapper(val out: FlowCollector<CookSlot.Probed>): FlowCollector<CookSlot.Probed> {
        override suspend fun emit(value: CookSlot.Probed) {
            if (value.cookSession != null && value.cookSession is CookSession.RangeAlert) {
                out.emit(value)
            }
        }
    }

    /**
     * Each collect wraps the caller's collector in a new Mapper, so separate collections share no
     * state and each one restarts the source.
     */
    override suspend fun collect(collector: FlowCollector<CookSlot.Probed>) {
        source.collect(Mapper(collector))
    }
}
