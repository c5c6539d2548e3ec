/*
 * Turns an appliance's repository state into a flow of OTA statuses, optionally masking
 * update-list errors as up-to-date. The repository registry is observed per appliance id, and each
 * emitted repository's state flow becomes the source, with Unknown standing in when either is
 * absent. Every status then passes through the error-coercion step, where only errors can change
 * and all other statuses pass through untouched.
 */
package com.syrerex.appliance.ota

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.OtaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetOtaStatusUseCase {

    /**
     * Emits the OTA status of the given appliance. A missing repository or a missing state is
     * reported as [OtaStatus.Unknown].
     */
    fun observeOtaStatus(applianceId: String, coerceOtaServerErrorsAsUpToDate: Boolean = false): Flow<OtaStatus> {
        // flatMapLatest stops collecting the previous repository's state as soon as the registry
        // emits a new value for this id, so statuses never mix across repositories.
        val statusFlow: Flow<OtaStatus> = ApplianceRepositories.instance.observe(applianceId).flatMapLatest { repo ->
            repo?.state ?: flowOf(OtaStatus.Unknown)
        }
        return statusFlow.map { status ->
            when (status) {
                is OtaStatus.Error -> coerceErrorStatus(status, coerceOtaServerErrorsAsUpToDate)
                else -> status
            }
        }
    }

    /**
     * Reports an [OtaStatus.Error.Reason.UPDATE_FAILED_LIST] error of a non-rescue update as
     * [OtaStatus.UpToDate] when coercion is requested; every other error is returned unchanged.
     */
    private fun coerceErrorStatus(error: OtaStatus.Error, coerceOtaServerErrorsAsUpToDate: Boolean): OtaStatus {
        return when (error.reason) {
            OtaStatus.Error.Reason.UPDATE_FAILED_LIST -> {
                // Rescue updates keep their error even with coercion on: for example,
                // isRescueOtaUpdate=false with coercion=true returns UpToDate, while
                // isRescueOtaUpdate=true returns the original error.
                if (!error.isRescueOtaUpdate && coerceOtaServerErrorsAsUpToDate) {
                    logger.warn { "Encountered error, but coercing as 'software is up-to-date': $error" }
                    OtaStatus.UpToDate
                } else {
                    error
                }
            }

            // Listing every remaining reason instead of using else keeps this when exhaustive, so
            // a newly added reason fails compilation until a choice is made for it.
            OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR,
            OtaStatus.Error.Reason.APPLIANCE_DOES_NOT_SUPPORT_OTA,
            OtaStatus.Error.Reason.UPDATE_FAILED_MESSAGE_PARSING,
            OtaStatus.Error.Reason.UPDATE_FAILED_OTA_ENGINE_STATE,
            OtaStatus.Error.Reason.UPDATE_FAILED_OTA_INTEGRITY_ERROR,
            OtaStatus.Error.Reason.UPDATE_FAILED_OTA_MANAGER_STATE,
            OtaStatus.Error.Reason.OTA_ENGINE_BUSY,
            OtaStatus.Error.Reason.UPDATE_FAILED_LOGIN,
            OtaStatus.Error.Reason.UPDATE_FAILED_DOWNLOAD,
            OtaStatus.Error.Reason.UPDATE_FAILED_APPLIANCE_IS_ACTIVE,
            OtaStatus.Error.Reason.APPLIANCE_NOT_CONNECTED_TO_WIFI,
            OtaStatus.Error.Reason.APPLIANCE_WIFI_OTA_DISABLED,
            OtaStatus.Error.Reason.APPLIANCE_DID_NOT_INITIATE_WIFI_OTA -> {
                error
            }
        }
    }

    companion object {
        /**
         * Held in the companion object, so one logger is shared by all instances.
         */
        private val logger = logging()
    }
}
