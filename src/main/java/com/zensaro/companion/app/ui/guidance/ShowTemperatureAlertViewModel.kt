/*
 * Holds the state for a temperature-alert screen about one appliance, whose id comes from the
 * saved state under "id". Cook targets, unit, display name and the selected probe's range are read
 * as StateFlows. These are shared eagerly in viewModelScope, so they start when the ViewModel is
 * built. The selected probe is derived from the user's pick and the current probe targets. Writes
 * go through setProbeTarget and setTemperatureRange, and both return false while an appliance
 * update is required. That update flag is only collected after observeErrors has been called, so
 * the UI must call it before any write is blocked.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.appliance.ApplianceModel
import com.zensaro.appliance.fromPairing
import com.zensaro.appliance.ota.IsApplianceUpdateRequiredUseCase
import com.zensaro.common.ui.errors.UserVisibleError
import com.zensaro.companion.appliance.GetApplianceDisplayNameUseCase
import com.zensaro.companion.appliance.GetApplianceProbeCountUseCase
import com.zensaro.companion.appliance.GetProbeTemperatureRangeUseCase
import com.zensaro.companion.appliance.primitives.SetTemperatureRangeAction
import com.zensaro.companion.repositories.CompanionSettingsRepository
import com.zensaro.cook.GetCookTargetsInfoUseCase
import com.zensaro.model.CookTarget
import com.zensaro.model.ProbeTarget
import com.zensaro.model.ProbeTargetInfo
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnitHelper
import com.zensaro.pairing.GetAppliancePairingAction
import com.zensaro.primitives.ProbeTargetTemperatureAction
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ShowTemperatureAlertViewModel(
    savedStateHandle: SavedStateHandle,
    companionSettingsRepository: CompanionSettingsRepository,
    temperatureUnitHelper: TemperatureUnitHelper,
    getCookTargetsInfoUseCase: GetCookTargetsInfoUseCase,
    getAppliancePairingAction: GetAppliancePairingAction,
    private val probeTargetTemperatureAction: ProbeTargetTemperatureAction,
    private val setTemperatureRangeAction: SetTemperatureRangeAction,
    probeCountUseCase: GetApplianceProbeCountUseCase,
    private val dispatcherProvider: DispatcherProvider,
    private val getProbeTemperatureRangeUseCase: GetProbeTemperatureRangeUseCase,
    private val isApplianceUpdateRequiredUseCase: IsApplianceUpdateRequiredUseCase,
    getApplianceDisplayNameUseCase: GetApplianceDisplayNameUseCase,
) : ViewModel() {

    /**
     * Non-null once the update-required collection has started, so later observeErrors calls do
     * not launch a second collector.
     */
    private var updateJob: Job? = null

    /**
     * Null means no probe is selected, and any non-probe pick also lands here as null.
     */
    private val selectedTargetState: MutableStateFlow<ProbeTarget?> = MutableStateFlow(null)

    /**
     * A missing id becomes an empty string and is passed to every use case as it is.
     */
    val id: String = savedStateHandle["id"] ?: ""

    /**
     * flatMapLatest cancels the range lookup for the previous selection whenever the selection
     * changes, and a null selection is passed on too.
     */
    val targetRange = selectedTargetState.flatMapLatest {
        getProbeTemperatureRangeUseCase(id, it)
    }.toStateFlow(null)

    /**
     * Stays null until the use case emits, which keeps both derived sets null so selectedProbe
     * skips its fallback.
     */
    val cookTargetsInfo = getCookTargetsInfoUseCase(id).toStateFlow(null)

    /**
     * Targets of every ProbeTargetInfo entry, or null while the info is not loaded.
     */
    private val probeTargetSet = cookTargetsInfo
        .map {
            it
                ?.filterIsInstance<ProbeTargetInfo>()
                ?.map { it.target }
                ?.toSet()
        }
        .flowOn(dispatcherProvider.defaultDispatcher())
        .toStateFlow(null)

    /**
     * The subset of those targets whose info is marked temperature-only.
     */
    private val temperatureOnlySet = cookTargetsInfo
        .map {
            it
                ?.filterIsInstance<ProbeTargetInfo>()
                ?.mapNotNull { info -> info.target.takeIf { info.isTemperatureOnly } }
                ?.toSet()
        }
        .flowOn(dispatcherProvider.defaultDispatcher())
        .toStateFlow(null)

    // Falls back to the first temperature-only probe when the selection is no longer among the probe targets.
    val selectedProbe = combine(
        selectedTargetState,
        probeTargetSet,
        temperatureOnlySet,
    ) { selected, set, temperatureOnlySet ->
            if (set != null && !set.contains(selected)) {
                // Writing back retriggers combine, but the new value is then in the set, or stays
                // null if there is no temperature-only probe. For example, with set {A, B},
                // temperature-only {B} and selection C, the selection becomes B. A null selection
                // is also replaced, since the set never contains null.
                selectedTargetState.value = temperatureOnlySet?.firstOrNull()
            }
            // Reads the state rather than `selected`, so the fallback is emitted in this same
            // pass.
            selectedTargetState.value
        }
        .toStateFlow(null)

    val temperatureUnit = companionSettingsRepository.observeDefaultTemperatureUnit(temperatureUnitHelper.resolveDefaultUnit())
        .toStateFlow(temperatureUnitHelper.resolveDefaultUnit())

    /**
     * Resolved once, synchronously, at construction. If no pairing is found, the model is Unknown.
     */
    val applianceModel: ApplianceModel = getAppliancePairingAction.getAppliancePairing(id)
        ?.let { fromPairing(it) }
        ?: ApplianceModel.Unknown

    val displayName = getApplianceDisplayNameUseCase.observeDisplayName(id)
        .toStateFlow(null)

    private val updateRequired = MutableStateFlow(false)

    private val errorState = MutableStateFlow<UserVisibleError>(UserVisibleError.NoError)

    /**
     * Left as a plain Flow, so each collector subscribes separately.
     */
    val probeCount: Flow<Int> = probeCountUseCase.observeProbeCount(id)

    private fun startCollectingUpdateRequired() {
        if (updateJob != null) return
        // Runs on the IO dispatcher until viewModelScope is cancelled.
        updateJob = viewModelScope.launch(dispatcherProvider.ioDispatcher()) {
            isApplianceUpdateRequiredUseCase
                .isUpdateRequired(id)
                .collect {
                    updateRequired.value = it
                }
        }
    }

    /**
     * Has a side effect: the first call starts update-required tracking.
     */
    fun observeErrors(): StateFlow<UserVisibleError> {
        startCollectingUpdateRequired()
        return errorState
    }

    fun selectTarget(target: CookTarget) {
        selectedTargetState.value = target as? ProbeTarget
    }

    fun setProbeTarget(targetTemp: Temperature, target: ProbeTarget): Flow<Boolean> = flow {
        // The flow is cold, so the update check runs when it is collected, not when this method is
        // called.
        val result = if (updateRequired.value) {
            errorState.value = UserVisibleError.ShowRequiredUpdateInProgress
            false
        } else {
            probeTargetTemperatureAction.setProbeTargetTemperature(
                id,
                target,
                targetTemp,
            )
        }
        emit(result)
    }

    fun setTemperatureRange(
        target: ProbeTarget,
        minTemp: Temperature,
        maxTemp: Temperature,
    ): Flow<Boolean> = if (updateRequired.value) {
        errorState.value = UserVisibleError.ShowRequiredUpdateInProgress
        flowOf(false)
    } else {
        setTemperatureRangeAction(id, target, minTemp, maxTemp)
    }

    fun clearError() {
        errorState.value = UserVisibleError.NoError
    }

    /**
     * By default upstream starts eagerly, at property initialization, and is shared in
     * viewModelScope.
     */
    private fun <T> Flow<T>.toStateFlow(
        initial: T,
        started: SharingStarted = SharingStarted.Eagerly,
        scope: CoroutineScope = viewModelScope,
    ) = stateIn(
        scope,
        started,
        initial,
    )
}
