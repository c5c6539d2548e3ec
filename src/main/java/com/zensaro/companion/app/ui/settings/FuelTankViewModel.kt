/*
 * Backs a fuel tank settings screen for one appliance, whose id comes from saved state. For that
 * id it streams the appliance's reported fill and tare weights and a support flag from
 * IsGlobalTankScaleSupportedUseCase, and it holds raw text inputs and a display unit.
 * setGlobalTankWeights sends new weights to a connected appliance and reports progress, or stores
 * them for later during onboarding when the appliance is not connected. Every per-appliance flow
 * follows the latest id through flatMapLatest.
 */
package com.zensaro.companion.app.ui.settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.companion.appliance.GetConnectedPairedApplianceListUseCase
import com.zensaro.companion.appliance.IsGlobalTankScaleSupportedUseCase
import com.zensaro.companion.appliance.SetGlobalTankWeights
import com.zensaro.cook.GetApplianceStatusUseCase
import com.zensaro.model.UnitMass
import com.zensaro.model.WeightUnit
import com.zensaro.util.DefaultDispatcherProvider
import com.zensaro.util.PendingOnboardingActionsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt

class FuelTankViewModel(
    savedStateHandle: SavedStateHandle,
    private val getApplianceStatusUseCase: GetApplianceStatusUseCase,
    private val isGlobalTankScaleSupportedUseCase: IsGlobalTankScaleSupportedUseCase,
    private val setGlobalTankWeights: SetGlobalTankWeights,
    getConnectedPairedApplianceListUseCase: GetConnectedPairedApplianceListUseCase,
    private val pendingOnboardingActionsRepository: PendingOnboardingActionsRepository,
    private val dispatcherProvider: DefaultDispatcherProvider
) : ViewModel() {

    /**
     * Read under the key "id". Every flatMapLatest below restarts its inner flow whenever this
     * value changes.
     */
    private val applianceId = savedStateHandle.getStateFlow("id", "")

    /**
     * The unit is chosen once, at construction, from the device locale: country "US" gives POUND
     * and any other country gives KILOGRAM. Only setWeightUnit changes it afterwards.
     */
    private val _weightUnit: MutableStateFlow<WeightUnit> =
        MutableStateFlow(
            if (Locale.getDefault().country == "US") {
                WeightUnit.POUND
            } else {
                WeightUnit.KILOGRAM
            }
        )
    val weightUnit: StateFlow<WeightUnit?> = _weightUnit

    /**
     * Obtained once. setGlobalTankWeights reads only its first emission on each id change to
     * decide whether the appliance is connected.
     */
    private val connectedPairedAppliances = getConnectedPairedApplianceListUseCase.invoke()

    /**
     * Not shared through createStateFlow, so each collector runs the use case again.
     */
    val tankScaleSupported = applianceId
        .flatMapLatest { isGlobalTankScaleSupportedUseCase.invoke(it) }

    /**
     * Holds text exactly as typed, and is null until set. This class never parses it.
     */
    private val _fillWeightInput: MutableStateFlow<String?> = MutableStateFlow(null)
    val fillWeightInput: StateFlow<String?> = _fillWeightInput

    private val _tareWeightInput: MutableStateFlow<String?> = MutableStateFlow(null)
    val tareWeightInput: StateFlow<String?> = _tareWeightInput

    /**
     * Shared eagerly with zero mass as the start value, so it is already collecting when
     * setGlobalTankWeights combines it with the send result.
     */
    val fillWeight: StateFlow<UnitMass?> =
        applianceId.flatMapLatest { getApplianceStatusUseCase.getTankFillWeight(it) }
            .createStateFlow(UnitMass(0.0))

    val tareWeight: StateFlow<UnitMass?> =
        applianceId.flatMapLatest { getApplianceStatusUseCase.getTankTareWeight(it) }
            .createStateFlow(UnitMass(0.0))

    fun setWeightUnit(unit: WeightUnit) {
        _weightUnit.value = unit
    }

    fun setGlobalTankWeights(setFillWeight: UnitMass,
                             setTareWeight: UnitMass,
                             fromOnboarding: Boolean): StateFlow<GtsResponse> {
        // Each call builds and starts its own StateFlow in viewModelScope, beginning at LOADING
        // and lasting until the ViewModel is cleared.
        return applianceId
            .flatMapLatest { applianceId ->
                val isConnected = connectedPairedAppliances.first()?.any { it.appliance.id == applianceId } == true
                if (isConnected) {
                    // Succeeds once the appliance reports the weights that were sent
                    combine(
                        setGlobalTankWeights.invoke(
                            applianceId,
                            tareWeight = setTareWeight,
                            fillWeight = setFillWeight
                        ),
                        fillWeight,
                        tareWeight
                    ) { success, fill, tare ->
                        val currentFillWeight = fill ?: UnitMass(0.0)
                        val currentTareWeight = tare ?: UnitMass(0.0)

                        // Weights match on whole decagrams. For example, sent 12.7 and reported
                        // 12.2 both floor to 12 and give SUCCESS, while 12.9 against 13.1 floor to
                        // 12 and 13 and stay LOADING. Null on both sides also compares equal.
                        if (success && currentFillWeight.decaGrams.floorToInteger() == setFillWeight.decaGrams.floorToInteger() && currentTareWeight.decaGrams.floorToInteger() == setTareWeight.decaGrams.floorToInteger()) {
                            GtsResponse.SUCCESS
                        } else if (success) {
                            GtsResponse.LOADING
                        } else {
                            // A false from the send flow gives FAIL, whatever weights are
                            // reported.
                            GtsResponse.FAIL
                        }
                    }
                } else if (fromOnboarding) {
                    // Appliance not connected yet: keep the weights to apply later
                    flow<GtsResponse> {
                        // Saves the decagram values for later. Nothing is sent to the appliance on
                        // this path.
                        pendingOnboardingActionsRepository.setTareAndFillWeight(
                            applianceId,
                            setTareWeight.decaGrams,
                            setFillWeight.decaGrams
                        )
                        emit(GtsResponse.SUCCESS)
                    }.flowOn(dispatcherProvider.getIoDispatcher())
                } else {
                    // Not connected and not onboarding, so no attempt is made.
                    flowOf(GtsResponse.FAIL)
                }
            }.createStateFlow(GtsResponse.LOADING)
    }

    fun setFillWeightInput(value: String?) {
        _fillWeightInput.value = value
    }

    fun setTareWeightInput(value: String?) {
        _tareWeightInput.value = value
    }

    private fun Double?.floorToInteger(): Int? {
        // Floors before converting, so -0.5 becomes -1. A NaN makes roundToInt throw
        // IllegalArgumentException.
        return this?.let { floor(it).roundToInt() }
    }

    private fun <T> Flow<T>.createStateFlow(
        initial: T,
        started: SharingStarted = SharingStarted.Eagerly,
        scope: CoroutineScope = viewModelScope
    ): StateFlow<T> {
        // Defaults to eager sharing in viewModelScope, so upstream collection starts at once and
        // stops only when the ViewModel is cleared.
        return stateIn(scope, started, initial)
    }
}
