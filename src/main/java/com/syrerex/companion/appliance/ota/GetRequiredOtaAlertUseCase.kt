/*
 * Builds a shared stream of alerts for mandatory OTA updates that failed or finished on
 * displayable paired appliances. Whenever the paired list changes, each appliance's status flow is
 * rebuilt, statuses are mapped to ERROR or COMPLETED, and the flows are merged. BLE results pass
 * only while the app is visible, and Wi-Fi results always pass. Sharing starts eagerly in the
 * injected scope, so upstream collection begins at construction.
 */
package com.syrerex.companion.appliance.ota

import org.lighthousegames.logging.logging
import com.syrerex.OtaStatus
import com.syrerex.appliance.ota.GetOtaStatusUseCase
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.syrerex.isMandatory
import com.syrerex.util.AppVisibilityRepository
import com.syrerex.util.CommonCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.*

/**
 * Flow of required OTA results.
 *
 * BLE updates will only be forwarded when the app is in the foreground while Wi-Fi updates will propagate independent of the state.
 */
class GetRequiredOtaAlertUseCase(
    @CommonCoroutineScope scope: CoroutineScope,
    getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
    private val getOtaStatusUseCase: GetOtaStatusUseCase,
    private val appVisibilityRepository: AppVisibilityRepository,
) {
    // Only mandatory Error, AwaitingRestart and Restarting statuses give a result, and both
    // restart states count as COMPLETED. The type is kept so the filter can tell BLE from Wi-Fi,
    // and every other status yields null, which mapNotNull drops.
    private fun OtaStatus.toRequiredResult(): Pair<RequiredOtaStatus, OtaStatus.Type>? = when (this) {
        is OtaStatus.Error ->
            if (isMandatory()) RequiredOtaStatus.ERROR to type else null

        is OtaStatus.AwaitingRestart ->
            if (isMandatory()) RequiredOtaStatus.COMPLETED to type else null

        is OtaStatus.Restarting ->
            if (isMandatory()) RequiredOtaStatus.COMPLETED to type else null

        is OtaStatus.UpdateAvailable,
        OtaStatus.CheckingForUpdates,
        is OtaStatus.Applying,
        is OtaStatus.Downloading,
        is OtaStatus.Staged,
        OtaStatus.UpToDate,
        OtaStatus.Unknown,
        -> null
    }

    // distinctUntilChanged compares only neighbouring results by id and status. For example, A
    // ERROR, B ERROR, A ERROR all pass, while A ERROR followed by A ERROR passes once.
    val alerts = getDisplayablePairedAppliancesUseCase.displayablePairedAppliances
        .flatMapLatest { pairedAppliances ->
            pairedAppliances.map { appliance ->
                val applianceId = appliance.pairing.id
                getOtaStatusUseCase.observeOtaStatus(applianceId).mapNotNull { status ->
                    val requiredResult = status.toRequiredResult() ?: return@mapNotNull null
                    RequiredOtaResult(
                        applianceId = applianceId,
                        displayName = appliance.bestDisplayName,
                        status = requiredResult.first,
                        type = requiredResult.second,
                    )
                }
            }.merge()
        }
        .distinctUntilChanged { old, new ->
            old.applianceId == new.applianceId && old.status == new.status
        }
        .filter { result ->
            when (result.type) {
                // Visibility is read when each result arrives. A BLE result dropped in the
                // background is not replayed later, because shareIn keeps no replay here.
                OtaStatus.Type.BLE -> {
                    val inForeground = appVisibilityRepository.isAppVisible()
                    if (inForeground) {
                            log.i { "App is in foreground, forwarding required BLE OTA result: $result" }
                    } else {
                            log.i { "App is in background, ignoring required BLE OTA result: $result" }
                    }
                    inForeground
                }
                OtaStatus.Type.WIFI -> {
                        log.i { "Forwarding required Wi-Fi OTA result: $result" }
                        true
                }
            }
        }.shareIn(scope, SharingStarted.Eagerly)

    companion object {
        private val log = logging()
    }
}
