/*
 * Re-emits each upstream list of cook programs as a new list sorted with
 * CookProgramNameComparator, one emission per upstream list; the upstream list itself is not
 * reordered.
 */
package com.syrerex.sdk.cloud

import com.syrerex.model.CookProgram

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CookProgramsSortedFlow(
    private val upstream: Flow<List<CookProgram>>
) : Flow<List<CookProgram>> {

    override suspend fun collect(collector: FlowCollector<List<CookProgram>>) {
        upstream.collect { programs ->
            collector.emit(programs.sortedWith(CookProgramNameComparator()))
        }
    }
}
