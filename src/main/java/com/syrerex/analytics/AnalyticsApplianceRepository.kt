/*
 * Builds analytics values for one appliance by joining flows of paired appliances, appliance info
 * and capabilities. Model name and SKU each take the first non-null of two sources, with a
 * fallback. The payload emits null until the appliance appears among the pairings. combine emits
 * only once every source has emitted, so a silent source holds back each result.
 */
package com.syrerex.analytics

import com.syrerex.AppliancePairing
import com.syrerex.model.knownValueOrNull
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class AnalyticsApplianceRepository(
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val applianceCapabilities: GetApplianceCapabilitiesUseCase,
    private val dispatcherProvider: DispatcherProvider,
    private val pairedApplianceList: GetPairedApplianceListUseCase,
) {
    /**
     * Emits null while no pairing has this id; if ids repeat, the first match wins.
     */
    private fun observeAppliancePairing(applianceId: String): Flow<AppliancePairing?> =
        pairedApplianceList.pairedAppliances().map { pairings ->
            pairings.firstOrNull { it.id == applianceId }
        }

    private fun observeDeviceModel(applianceId: String): Flow<String?> =
        observeAppliancePairing(applianceId).map { it?.model?.deviceModel }

    private fun observeDirectusDisplayableModelName(applianceId: String): Flow<String?> =
        applianceInfoRepository.observeApplianceInfo(applianceId).map { it?.name }

    /**
     * The info name wins over the pairing's device model: a null name and model "X" gives "X", and
     * both null gives "unknown". flowOn runs upstream collection on the io dispatcher.
     */
    fun observeApplianceModel(applianceId: String): Flow<String> = combine(
        observeDirectusDisplayableModelName(applianceId),
        observeDeviceModel(applianceId),
    ) { directusDisplayableModelName, deviceModel ->
        directusDisplayableModelName ?: deviceModel ?: "unknown"
    }.flowOn(dispatcherProvider.io())

    /**
     * Info's productSKU wins over the capabilities' sku; if both are null the result is an empty
     * string.
     */
    fun observeApplianceSku(applianceId: String): Flow<String> = combine(
        applianceCapabilities(applianceId),
        applianceInfoRepository.observeApplianceInfo(applianceId),
    ) { capabilities, applianceInfo ->
        applianceInfo?.productSKU ?: capabilities?.sku ?: ""
    }.flowOn(dispatcherProvider.io())

    /**
     * Collects the appliance info and capabilities twice each, once through the model or SKU flows
     * and once more directly.
     */
    fun observeGenericAppliancePayload(applianceId: String): Flow<GenericAppliancePayload?> = combine(
        observeAppliancePairing(applianceId),
        observeApplianceModel(applianceId),
        observeApplianceSku(applianceId),
        applianceCapabilities(applianceId),
    ) { pairing, applianceModel, applianceSku, capabilities ->
        val readyPairing = pairing ?: return@combine null
        // This name is the product serial, and also the appliance serial when knownValueOrNull
        // gives no grill serial number.
        val nameForEvent = readyPairing.resolvedName ?: "unknown"
        GenericAppliancePayload(
            applianceId = applianceId,
            productSerial = nameForEvent,
            applianceSerial = capabilities?.grillSerialNumber?.knownValueOrNull() ?: nameForEvent,
            sku = applianceSku,
            applianceModel = applianceModel,
        )
    }
}
