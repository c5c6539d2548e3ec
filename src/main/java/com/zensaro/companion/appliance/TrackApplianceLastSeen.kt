/*
 * Records a last-seen time for paired appliances, running as an application initializer. The
 * pairings flow drives it: each new pairing list replaces the previous merged subscription to the
 * appliances' target states. Upstream work runs on the IO dispatcher, and collection writes to the
 * metadata repository.
 */
package com.zensaro.companion.appliance

import com.zensaro.ApplianceRepositories
import com.zensaro.util.ApplianceMetadataRepository
import com.zensaro.util.ApplicationInitializer
import com.zensaro.util.DispatcherProvider
import java.time.Instant
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class TrackApplianceLastSeen(
    private val dispatcherProvider: DispatcherProvider,
    private val applianceMetadataRepository: ApplianceMetadataRepository,
) : ApplicationInitializer {

    /**
     * Suspends for as long as the flow keeps running, because collect returns only when the flow
     * completes.
     */
    override suspend fun initialize() {
        ApplianceRepositories.pairings
            .flatMapLatest { pairings ->
                pairings.mapNotNull { pairing ->
                    ApplianceRepositories.getRepository(pairing.id)?.targetState?.map { pairing.id to it }
                }.merge()
            }.flowOn(dispatcherProvider.ioDispatcher)
            .collect { (id, status) ->
                status?.statusText?.let { applianceMetadataRepository.setLastSeen(id, Instant.now()) }
            }
    }

}
