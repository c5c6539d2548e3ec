/*
 * Re-emits every received cook program list ordered by CookProgramNameComparator.
 */
package com.zensaro.sdk.cloud

import com.syrerex.model.CookProgram
import com.syrerex.sdk.cloud.CookProgramNameComparator
import kotlinx.coroutines.flow.FlowCollector

class CookProgramsFlowCollector<T>(private val downstream: FlowCollector<List<CookProgram>>) : FlowCollector<T> {
    /**
     * sortedWith returns a new stable-sorted list, so the upstream list keeps its order and equal
     * names keep their relative positions.
     */
    override suspend fun emit(cookProgramList: T) {
        downstream.emit(
                value = (cookProgramList as List<CookProgram>).sortedWith(CookProgramNameComparator())
        )
    }
}
