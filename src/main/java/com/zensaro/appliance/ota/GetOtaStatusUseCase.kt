/*
 * Turns an appliance's OTA status stream into the status the app should act on. observeStatus
 * follows the repository entry for the appliance and switches to that entry's status flow. It
 * passes non-error statuses through unchanged and sends errors through coerceError, which can
 * rewrite a failed update fetch as None.
 */
package com.zensaro.appliance.ota

import com.zensaro.ApplianceRepositories
import com.zensaro.OtaStatus
import com.zensaro.OtaStatus.Checking
import com.zensaro.OtaStatus.Completed
import com.zensaro.OtaStatus.Downloading
import com.zensaro.OtaStatus.Error
import com.zensaro.OtaStatus.Error.Reason.APPLIANCE_DOES_NOT_SUPPORT_OTA
import com.zensaro.OtaStatus.Error.Reason.APPLIANCE_NOT_CONNECTED_TO_WIFI
import com.zensaro.OtaStatus.Error.Reason.APPLIANCE_WIFI_OTA_DISABLED
import com.zensaro.OtaStatus.Error.Reason.FETCH_UPDATES_FAILED
import com.zensaro.OtaStatus.Error.Reason.INVALID_OTA
import com.zensaro.OtaStatus.Error.Reason.OTA_INTERRUPTED
import com.zensaro.OtaStatus.None
import com.zensaro.OtaStatus.Started
import com.zensaro.OtaStatus.Unknown
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.lighthousegames.logging.b

/**
 * A common implementation that determines the processed [OtaStatus] of a specific Appliance.
 */
class GetOtaStatusUseCase {
    /**
     * When coerceOtaServerErrorsAsUpToDate is false, every status, errors included, is emitted
     * exactly as received.
     */
    fun observeStatus(
        applianceId: String,
        coerceOtaServerErrorsAsUpToDate: Boolean = false
    ): Flow<OtaStatus> {
        // flatMapLatest drops the previous status flow whenever the repository emits a new entry,
        // and a null entry emits a single Unknown.
        return ApplianceRepositories.observe(applianceId)
            .flatMapLatest { it?.pairingState ?: flowOf(Unknown) }
            .map { status ->
                when (status) {
                    // The when has no else branch, so a new OtaStatus subtype will not compile
                    // until it is handled here.
                    Unknown, None, Checking, is Downloading, is Started, is Completed -> status
                    is Error -> coerceError(status, coerceOtaServerErrorsAsUpToDate)
                }
            }
    }

    /**
     * Only FETCH_UPDATES_FAILED can be replaced; every other reason is returned as the same error.
     */
    private fun coerceError(error: Error, coerceOtaServerErrorsAsUpToDate: Boolean) = when (error.reason) {
        FETCH_UPDATES_FAILED -> {
            // A failed rescue update is never hidden: isRescueOtaUpdate true with coercion
            // requested still returns the error.
            if (!error.isRescueOtaUpdate && coerceOtaServerErrorsAsUpToDate) {
                log.i { "Encountered error, but coercing as 'software is up-to-date': $error" }
                None
            } else {
                error
            }
        }
        INVALID_OTA,
        OTA_INTERRUPTED,
        APPLIANCE_NOT_CONNECTED_TO_WIFI,
        APPLIANCE_DOES_NOT_SUPPORT_OTA,
        APPLIANCE_WIFI_OTA_DISABLED -> error
    }

    companion object {
        private val log = b()
    }
}
