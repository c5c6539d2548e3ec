/*
 * Turns the hardware errors in an appliance's reported state into a map from each error to a
 * displayable ErrorCode. invoke follows the appliance's repository through flatMapLatest and emits
 * an empty map while no repository or usable pairing exists. Otherwise it maps every modeFlow
 * emission, preferring the first remote error code from the appliance info with a matching
 * errorNumber and building a local generic ErrorCode when none matches.
 */
package com.zensaro.appliance

import android.content.Context
import com.zensaro.ApplianceRepositories
import com.zensaro.common.domain.R
import com.zensaro.config.GetCountryConfigUseCase
import com.zensaro.model.DeviceHardwareErrors
import com.zensaro.pairing.GetAppliancePairingAction
import com.zensaro.recipe.data.ErrorCode
import com.zensaro.util.ApplianceInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import my.LogFlags
import org.lighthousegames.logging.b

class GetHardwareErrorsUseCase(
    private val context: Context,
    private val getAppliancePairingAction: GetAppliancePairingAction,
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val getCountryConfigUseCase: GetCountryConfigUseCase,
) {


    /**
     * Reads only the first config emission; a null helpCenterUrl falls back to the fixed default
     * URL.
     */
    private suspend fun getGenericHelpCenterUrl(): String {
        return getCountryConfigUseCase.observeConfig().map { it.helpCenterUrl }.first()  ?: "https://support.example/hc/en-us/categories/faqs"
    }

    /**
     * Fallback built from the enum value's own type code, number and name plus the localized
     * generic title; it suspends because the help URL comes from the country config.
     */
    private suspend fun getLocalErrorCode(hardwareError: DeviceHardwareErrors): ErrorCode {
        return ErrorCode(
            errorTypeCode = hardwareError.errorTypeCode,
            errorNumber = hardwareError.errorNumber,
            errorCodeType = context.getString(R.string.generic_error_title),
            errorCode = hardwareError.name,
            helpGuideUrl = getGenericHelpCenterUrl()
        )
    }

    operator fun invoke(
        applianceId: String,
    ): Flow<Map<DeviceHardwareErrors, ErrorCode>> {
        // flatMapLatest cancels the previous inner flow on each new repository emission, so a
        // replaced repository's modeFlow stops contributing maps.
        return ApplianceRepositories.observe(applianceId).flatMapLatest { applianceRepository ->
            if (applianceRepository == null) {
                flowOf(emptyMap<DeviceHardwareErrors, ErrorCode>())
            } else {
                // Pairing is read once per repository emission; a later pairing change is only
                // seen when ApplianceRepositories emits again.
                val pairing = getAppliancePairingAction.getAppliancePairing(applianceId)
                if (pairing?.fromPairing() == null) {
                    flowOf(emptyMap<DeviceHardwareErrors, ErrorCode>())
                } else {
                    // Every state emission builds a fresh map; a null state or empty error list
                    // yields an empty map.
                    applianceRepository.modeFlow.map { deviceState ->
                        val errors = deviceState?.hardwareErrors ?: emptyList()
                        val map = mutableMapOf<DeviceHardwareErrors, ErrorCode>()
                        errors.forEach {
                            // The enum value becomes both the map key and the number used for
                            // matching; the appliance info is then read again, first value only,
                            // for each error.
                            val errorValue = DeviceHardwareErrors.fromBitPosition(it.bitPosition)
                            if (LogFlags.isInfoEnabled) {
                                logger.g(logger.e(), "error from appliance $errorValue")
                            }
                            // extract current appliance data from apollo
                            val existingAppliance =
                                applianceInfoRepository.observeApplianceInfo(applianceId).first()
                            
                            // no matching error code in the appliance info, use local one
                            val remoteErrorCode =
                                existingAppliance?.errorCodes?.firstOrNull { errorCode ->
                                    if (LogFlags.isDebugEnabled) {
                                        logger.b(logger.e(), "error code from apollo $errorCode")
                                    }
                                    // Only errorNumber is compared, not errorTypeCode; if several
                                    // remote codes share a number, the first in list order wins.
                                    errorCode.errorNumber == errorValue.errorNumber
                                } ?: getLocalErrorCode(errorValue)
                            
                            // Keyed by enum value, so two reported errors resolving to the same
                            // value leave only the later one.
                            map[errorValue] = remoteErrorCode
                        }
                        map
                    }
                }
            }
        }
    }

    companion object {

        private val logger = b()

    }
}
