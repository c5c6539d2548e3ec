/*
 * Hand-written map operator: collecting it collects the upstream flow and passes each value
 * through the Map1 collector, which builds CookSessionData.
 */
package com.syrerex.connect.feature.details.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetProbedCookSessionUseCaseExecuteMap1(
    val upstream: Flow<*>,
    val useCase: GetProbedCookSessionUseCase
) : Flow<CookSessionData> {

    override suspend fun collect(collector: FlowCollector<CookSessionData>) {
        upstream.collect(GetProbedCookSessionUseCaseExecuteMap1Collector(collector, this))
    }
}
