/*
 * Turns the hardware error bits an appliance reports into a stream of displayable error codes.
 * Three inputs are combined: the appliance's repository, its info record, and a help URL from the
 * country config. Any change to these restarts the subscription to the repository's filter, and
 * each of the filter's hardware errors is matched by bit position against the info's error codes.
 * Bits with no match, and warning bits looked up through the companion, fall back to a generic
 * localized entry.
 */
package com.syrerex.appliance

import android.content.Context
import org.lighthousegames.logging.logging
import com.syrerex.common.domain.R
import com.syrerex.config.GetCountryConfigUseCase
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.recipe.data.ErrorCode
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.ApplianceRepositories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetHardwareErrorsUseCase(
    private val context: Context,
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val getCountryConfigUseCase: GetCountryConfigUseCase
) {
    /**
     * Nothing is emitted until all three inputs have emitted once. After that, flatMapLatest drops
     * the previous filter subscription, so a newer repository, info or URL replaces stale results.
     * A null repository yields a single empty list.
     */
    operator fun invoke(applianceId: String): Flow<List<ErrorCode>> {
        val repoFlow = ApplianceRepositories.observe(applianceId)
        val applianceInfoFlow = applianceInfoRepository.observeApplianceInfo(applianceId)
        val countryConfigFlow = getCountryConfigUseCase.getConfigFlow().map {
            it.weberConnectHelpUrl
        }
        return combine(
            repoFlow,
            applianceInfoFlow,
            countryConfigFlow
        ) { repo, applianceInfo, helpCenterUrl ->
            Triple(repo, applianceInfo, helpCenterUrl)
        }.flatMapLatest { (repo, applianceInfo, helpCenterUrl) ->
            if (repo == null) return@flatMapLatest flowOf(emptyList())
            // A null filter counts as no errors. The output keeps the filter's order, one entry
            // per error bit, duplicates included.
            repo.observeFilter().map { filter ->
                (filter?.hardwareErrors ?: emptyList()).map { hError ->
                    findHardwareError(hError.bitPosition, applianceInfo, context, helpCenterUrl)
                }
            }
        }
    }

    companion object {
        private val log = logging()

        fun findHardwareError(
            bitPosition: Int,
            applianceInfo: ApplianceInfo?,
            context: Context,
            helpCenterUrl: String?
        ): ErrorCode {
            // The first code whose errorNumber equals the bit wins, so bit 3 matches errorNumber
            // 3. Missing info or a missing code list also leads to the fallback.
            val foundError = applianceInfo?.errorCodes?.find { bitPosition == it.errorNumber }
            if (foundError == null) {
                log.i { "device error for bit $bitPosition not found in appliance: ${applianceInfo?.deviceModel}" }
            }
            // device 'error' code is set to the error bit position
            return foundError ?: createFallbackErrorCode(bitPosition, helpCenterUrl, context)
        }

        /**
         * This is the same lookup over warningCodes, but the fallback gets no help URL. Its
         * helpGuideUrl is therefore empty, and it still carries the hardware error title.
         */
        fun findHardwareWarning(
            bitPosition: Int,
            applianceInfo: ApplianceInfo?,
            context: Context
        ): ErrorCode {
            val foundWarning = applianceInfo?.warningCodes?.find { bitPosition == it.errorNumber }
            if (foundWarning == null) {
                log.i { "device warning for bit $bitPosition not found in appliance: ${applianceInfo?.deviceModel}" }
            }
            // device 'warning' code is set to the warning bit position
            return foundWarning ?: createFallbackErrorCode(bitPosition, null, context)
        }

        private fun createFallbackErrorCode(
            bitPosition: Int,
            helpCenterUrl: String?,
            context: Context
        ): ErrorCode {
            // For bit 5 the title becomes "<hardware_error_title> (5)", the error code is empty,
            // and the help URL is empty when no URL was given.
            return ErrorCode(
                errorCode = "",
                errorNumber = bitPosition,
                notificationTitle = "${context.getString(R.string.hardware_error_title)} ($bitPosition)",
                description = context.getString(R.string.hardware_error_message),
                helpGuideUrl = helpCenterUrl ?: "",
                isDismissible = true
            )
        }
    }
}
