/*
 * Turns the paired appliances into one shared stream of alerts for required OTAs that completed or
 * failed. Whenever the appliance list changes, flatMapLatest drops the old per-appliance status
 * flows and merges new ones. Results are then de-duplicated and filtered by transport before being
 * shared in the injected scope.
 */
package com.zensaro.companion.appliance.ota

import com.zensaro.OtaStatus
import com.zensaro.appliance.ota.GetOtaStatusUseCase
import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.zensaro.isRequired
import com.zensaro.util.AppVisibilityRepository
import com.zensaro.util.CommonCoroutineScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn

import org.lighthousegames.logging.logging

class GetRequiredOtaAlertUseCase(
    @CommonCoroutineScope scope: CoroutineScope,
    getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
    private val getOtaStatusUseCase: GetOtaStatusUseCase,
    private val appVisibilityRepository: AppVisibilityRepository
) {

    /**
     * De-duplication compares only consecutive applianceId and status, so merged results
     * A-COMPLETED, B-ERROR, A-COMPLETED all pass, while a repeat differing only in name or type is
     * dropped.
     */
    val flow: Flow<RequiredOtaResult> =
        getDisplayablePairedAppliancesUseCase.displayableAppliances
            .flatMapLatest { appliances ->
                // One status flow per paired appliance, merged into a single stream
                appliances.map { device ->
                    val applianceId = device.pairing.applianceId
                    // Statuses that map to null, such as in progress, idle, unknown or not
                    // required, are skipped by mapNotNull.
                    getOtaStatusUseCase.observeStatus(applianceId)
                        .mapNotNull { otaStatus ->
                            otaStatus.toRequiredOtaResult()?.let { (status, type) ->
                                RequiredOtaResult(
                                    applianceId = applianceId,
                                    displayName = device.bestDisplayName,
                                    status = status,
                                    type = type
                                )
                            }
                        }
                }.merge()
            }
            .distinctUntilChanged { old, new ->
                old.applianceId == new.applianceId && old.status == new.status
            }
            .filter { result ->
                when (result.type) {
                    OtaStatus.Type.WIFI -> {
                        LOG.d { "Forwarding required Wi-Fi OTA result: $result" }
                        true
                    }

                    OtaStatus.Type.BLE -> {
                        // Foreground state is read once per arriving result, so a BLE result
                        // dropped while backgrounded is not re-emitted by this filter later.
                        val isInForeground = appVisibilityRepository.isAppInForeground
                        if (isInForeground) {
                            LOG.d { "App is in foreground, forwarding required BLE OTA result: $result" }
                        } else {
                            LOG.d { "App is in background, ignoring required BLE OTA result: $result" }
                        }
                        isInForeground
                    }
                }
            }
            .shareIn(scope = scope, started = SharingStarted.d())

    /**
     * Returns a pair only for Completed or Error statuses that isRequired accepts; every other
     * status yields null.
     */
    private fun OtaStatus.toRequiredOtaResult(): Pair<RequiredOtaStatus, OtaStatus.Type>? =
        when (this) {
            is OtaStatus.Completed -> if (this.isRequired()) RequiredOtaStatus.COMPLETED to this.type else null
            is OtaStatus.Error -> if (this.isRequired()) RequiredOtaStatus.ERROR to this.type else null
            is OtaStatus.Started,
            is OtaStatus.Downloading,
            OtaStatus.Checking,
            OtaStatus.None -> null

            OtaStatus.Unknown -> null
        }

    companion object {
        private val LOG = logging()
    }
}
