/*
 * Streams the set of platform names for either every paired appliance or one appliance id. Each
 * new paired-appliance list restarts the work through flatMapLatest, which drops the previous
 * appliance-info subscriptions. The results become a set, and an empty set is replaced by "saber".
 */
package com.syrerex.recipe

import org.lighthousegames.logging.logging
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetContentPlatformsUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
) {

    /**
     * The query picks the scope. SingleAppliance reads its id directly and does not check whether
     * that appliance is in the paired list.
     */
    sealed class Query {
        data object AllPairedAppliances : Query()
        data class SingleAppliance(val applianceId: String) : Query()
    }

    fun observePlatforms(query: Query): Flow<Set<String>> {
        return getPairedApplianceListUseCase.pairedAppliances()
            .flatMapLatest { list ->
                when (query) {
                    Query.AllPairedAppliances -> if (list.isNotEmpty()) {
                        // combine emits only once every appliance's info flow has emitted. Null
                        // infos and null platforms are dropped, and duplicate platforms merge into
                        // one entry through toSet.
                        combine(list.map {
                            applianceInfoRepository.observeApplianceInfo(it.id)
                        }) { applianceInfoList ->
                            applianceInfoList.mapNotNull { it?.platform }
                                .toSet()
                        }
                    } else {
                        // An empty pairing list emits an empty set directly, so it still reaches
                        // the fallback below.
                        flowOf(emptySet())
                    }
                    is Query.SingleAppliance -> applianceInfoRepository
                        .observeApplianceInfo(query.applianceId)
                        .map { setOfNotNull(it?.platform) }
                }
            }.map {
                // No platform known from the pairings: fall back to "saber"
                if (it.isEmpty()) {
                    logger.debug { "Current pairing records have no platforms, fallback to using ${"saber"}" }
                    setOf("saber")
                } else {
                    it
                }
            }
            .flowOn(dispatcherProvider.io())
    }

    companion object {
        private val logger = logging()
    }
}
