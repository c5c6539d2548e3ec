/*
 * Forwards every value of a repository's filter flow to the collector; with no repository, it
 * emits one null instead.
 */
package com.zensaro.appliance

import com.syrerex.ApplianceRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private suspend fun FlowCollector<Any?>.flatMapLatest(
    previousApplianceRepository: ApplianceRepository?,
) {
    val detailsFlow = previousApplianceRepository?.observeFilter() ?: flowOf(null)
    detailsFlow
        .apply { emitAll(this) }
}
