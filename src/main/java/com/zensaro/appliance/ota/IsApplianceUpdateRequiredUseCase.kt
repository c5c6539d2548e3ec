/*
 * Reduces an appliance's processed OTA status to a flag that says whether a required or rescue
 * update is in progress. Errors and idle states count as not required.
 */
package com.zensaro.appliance.ota

import com.zensaro.OtaStatus.Checking
import com.zensaro.OtaStatus.Completed
import com.zensaro.OtaStatus.Downloading
import com.zensaro.OtaStatus.Error
import com.zensaro.OtaStatus.None
import com.zensaro.OtaStatus.Started
import com.zensaro.OtaStatus.Unknown
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * A common implementation that checks if an appliance needs to complete its update process.
 */
class IsApplianceUpdateRequiredUseCase internal constructor(
    private val getOtaStatusUseCase: GetOtaStatusUseCase,
) {
    /**
     * Calls observeStatus with coercion off, so FETCH_UPDATES_FAILED stays an Error and maps to
     * false. distinctUntilChanged emits only when the flag flips: Started followed by Downloading,
     * both required, emits true once.
     */
    fun isUpdateRequired(applianceId: String): Flow<Boolean> {
        return getOtaStatusUseCase.observeStatus(applianceId)
            .map {
                when (it) {
                    is Started -> it.isRescueOtaUpdate || it.isRequiredOtaUpdate
                    is Downloading -> it.isRescueOtaUpdate || it.isRequiredOtaUpdate
                    is Completed -> it.isRescueOtaUpdate || it.isRequiredOtaUpdate
                    is Error, None, Checking, Unknown -> false
                }
            }.distinctUntilChanged()
    }
}
