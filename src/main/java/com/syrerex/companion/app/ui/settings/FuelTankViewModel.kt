/*
 * Exposes one appliance's tank scale fill and tare weights, insert type, support flags and light
 * state as StateFlows, all started eagerly in viewModelScope. It also saves new weights. A save
 * first publishes LOADING on weightsResponse. It then checks whether the appliance is among the
 * connected paired appliances, and either stores the calibration as a pending onboarding action or
 * sends it through SetGlobalTankWeights. SUCCESS or FAIL replaces LOADING when that finishes.
 */
package com.syrerex.companion.app.ui.settings

import com.syrerex.ApplianceRepositories
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.appliance.ShouldSupportEmeaInsertTypeUseCase
import com.syrerex.appliance.TankScaleInsertType
import com.syrerex.companion.appliance.GetConnectedPairedApplianceListUseCase
import com.syrerex.companion.appliance.IsGlobalTankScaleSupportedUseCase
import com.syrerex.companion.appliance.SetGlobalTankWeights
import com.syrerex.cook.GetApplianceStatusUseCase
import com.syrerex.model.UnitMass
import com.syrerex.model.WeightUnit
import com.syrerex.util.PendingOnboardingActionsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import androidx.core.os.LocaleListCompat

class FuelTankViewModel(
    val applianceId: String,
    private val applianceStatusUseCase: GetApplianceStatusUseCase,
    private val isGlobalTankScaleSupportedUseCase: IsGlobalTankScaleSupportedUseCase,
    private val setGlobalTankWeights: SetGlobalTankWeights,
    getConnectedPairedApplianceListUseCase: GetConnectedPairedApplianceListUseCase,
    private val pendingOnboardingActionsRepository: PendingOnboardingActionsRepository,
    private val shouldSupportEmeaInsertTypeUseCase: ShouldSupportEmeaInsertTypeUseCase
): ViewModel() {

    /**
     * Pounds only when the first default locale's country is "US". An empty locale list gives
     * null, so it falls to kilograms. setWeightUnit overrides this later.
     */
    val weightUnit = MutableStateFlow(if (LocaleListCompat.getDefault()[0]?.country == "US") WeightUnit.POUND else WeightUnit.KILOGRAM)
    private val pairedAppliances = getConnectedPairedApplianceListUseCase()

    val tankScaleSupported = isGlobalTankScaleSupportedUseCase(applianceId)
    /**
     * flatMapLatest drops the previous appliance's filtered flow whenever a new one is observed. A
     * null appliance emits a single null, which sends the derived flows to their defaults.
     */
    private val statusDetails = ApplianceRepositories.instance.observe(applianceId).flatMapLatest { it?.observeFilter() ?: flowOf(null) }
    /**
     * A missing status or missing weight both read as zero, so the UI never sees null weights.
     */
    val fillWeight = statusDetails.map { it?.tankScaleFillWeight ?: UnitMass(0.0) }.distinctUntilChanged().stateIn(UnitMass(0.0))
    val tareWeight = statusDetails.map { it?.tankScaleTareWeight ?: UnitMass(0.0) }.distinctUntilChanged().stateIn(UnitMass(0.0))
    /**
     * Stays null while there is no status or the status carries no insert type.
     */
    val tankScaleInsertType = statusDetails.map { it?.tankScaleInsertType }.stateIn(null)
    val shouldSupportEmeaInsertType = shouldSupportEmeaInsertTypeUseCase(applianceId)
        .stateIn(false)
    val applianceStatus = applianceStatusUseCase.observeLightState(applianceId).stateIn(null)
    /**
     * Null until the first save. After that it holds the latest save's result.
     */
    private val weightsResponseState = MutableStateFlow<GtsResponse?>(null)
    val weightsResponse: StateFlow<GtsResponse?> = weightsResponseState

    // Shares the flow as a StateFlow in the view model's scope unless told otherwise.
    private fun <T> Flow<T>.stateIn(
        initial: T,
        started: SharingStarted = SharingStarted.Eagerly,
        scope: CoroutineScope = viewModelScope
    ): StateFlow<T> = stateIn(scope = scope, started = started, initialValue = initial)

    fun saveTankWeights(setFillWeight: UnitMass, setTareWeight: UnitMass, saveCalibration: Boolean, emeaModeType: TankScaleInsertType) {
        viewModelScope.launch {
            weightsResponseState.value = GtsResponse.LOADING
            // Suspends until the paired list emits once, then uses that snapshot only.
            val pairedAppliances = pairedAppliances.first()
            // An appliance not currently connected and paired cannot take the weights directly, so
            // they can only be queued for onboarding.
            val newWeights = if (pairedAppliances.none { it.pairing.id == applianceId }) {
                if (saveCalibration) {
                    // Stored in decagrams, tare before fill.
                    pendingOnboardingActionsRepository.saveTankScaleCalibration(applianceId, setTareWeight.decaGrams, setFillWeight.decaGrams, emeaModeType)
                    GtsResponse.SUCCESS
                }
                else GtsResponse.FAIL
            } else {
                // Arguments go tare first, then fill, and the Boolean result maps straight to
                // SUCCESS or FAIL.
                if (setGlobalTankWeights(applianceId, setTareWeight, setFillWeight, emeaModeType)) GtsResponse.SUCCESS else GtsResponse.FAIL
            }
            weightsResponseState.value = newWeights
        }
    }

    fun setWeightUnit(unit: WeightUnit) {
        weightUnit.value = unit
    }

    /**
     * Builds one view model per appliance id.
     */
    interface Factory {
        fun create(applianceId: String): FuelTankViewModel
    }
}
