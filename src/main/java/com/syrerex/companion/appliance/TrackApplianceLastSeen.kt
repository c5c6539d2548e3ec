/*
 * Records when each paired appliance was last seen connected. It watches every paired appliance's
 * settings state together with its overall connectivity, merges these pairs into one stream, and
 * collects that stream on the IO dispatcher. initialize() suspends for as long as the collection
 * runs.
 */
package com.syrerex.companion.appliance

import com.syrerex.ApplianceRepositories
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.util.ApplianceMetadataRepository
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.DispatcherProvider
import java.time.Instant
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge

class TrackApplianceLastSeen(
    private val dispatcherProvider: DispatcherProvider,
    private val applianceMetadataRepository: ApplianceMetadataRepository,
    private val getApplianceOverallConnectivityUseCase: GetApplianceOverallConnectivityUseCase,
) :
    ApplicationInitializer {

    override suspend fun initialize() {
        // flatMapLatest rebuilds the inner flows whenever the pairing list changes and drops the
        // flows for the previous list.
        ApplianceRepositories.instance.pairings.flatMapLatest { pairings ->
            pairings.mapNotNull { pairing ->
                val id = pairing.id
                val overallConnectivityFlow = getApplianceOverallConnectivityUseCase.observeOverallConnectivity(id)
                val settingsStateFlow = ApplianceRepositories.instance.getRepository(id)?.settingsState
                // A pairing whose repository lookup returns null is skipped by mapNotNull. combine
                // emits only after both flows have emitted, then again on each change of either.
                settingsStateFlow?.combine(overallConnectivityFlow) { settings, connectivity ->
                    settings to connectivity
                }
            }.merge()

        }
            .flowOn(dispatcherProvider.io())
            .collect { (settings, connectivity) ->
                if (connectivity == ApplianceConnectivity.CONNECTED && settings != null) {
                    // Last-seen is keyed by the appliance id the settings report.
                    val id = settings.applianceId
                    if (id != null) {
                        // Each connected emission writes a fresh timestamp, so the last-seen time
                        // keeps moving while the appliance stays connected.
                        applianceMetadataRepository.updateLastSeen(id, Instant.now())
                    }
                }
            }
    }
}
