/*
 * Derives a required-update flag from the OTA status flow: true only while an available or
 * in-progress update is marked as rescue or required.
 */
package com.syrerex.appliance.ota

import com.syrerex.OtaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Emits whether a rescue or required OTA update is available or in progress for the given appliance.
 */
class IsApplianceUpdateRequiredUseCase(
    private val getOtaStatusUseCase: GetOtaStatusUseCase,
) {

    /**
     * The status flow is observed without coercion, so every error falls to the else branch as
     * false; distinctUntilChanged drops repeats, e.g. Downloading then Staged for the same
     * required update emits true once.
     */
    fun isUpdateRequired(applianceId: String): Flow<Boolean> =
        getOtaStatusUseCase.observeOtaStatus(applianceId).map { status ->
            when (status) {
                is OtaStatus.UpdateAvailable -> status.isRescueOtaUpdate || status.isRequiredOtaUpdate
                is OtaStatus.Downloading -> status.isRescueOtaUpdate || status.isRequiredOtaUpdate
                is OtaStatus.Staged -> status.isRescueOtaUpdate || status.isRequiredOtaUpdate
                is OtaStatus.Applying -> status.isRescueOtaUpdate || status.isRequiredOtaUpdate
                is OtaStatus.AwaitingRestart -> status.isRescueOtaUpdate || status.isRequiredOtaUpdate
                is OtaStatus.Restarting -> status.isRescueOtaUpdate || status.isRequiredOtaUpdate
                else -> false
            }
        }.distinctUntilChanged()

}
