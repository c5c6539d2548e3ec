/*
 * Forwards a repository's filter stream to a collector.
 */
package com.syrerex.appliance

import com.syrerex.ApplianceRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class GetApplianceStatusDetailsUseCase {

    /**
     * Suspends until that flow ends, and a null repository emits one null.
     */
    suspend fun FlowCollector<Any?>.emitStatusDetails(repository: ApplianceRepository?) {
        emitAll(repository?.observeFilter() ?: flowOf(null))
    }
}
