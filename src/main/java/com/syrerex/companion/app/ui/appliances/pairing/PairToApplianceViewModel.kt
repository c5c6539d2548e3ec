/*
 * Runs a single pairing attempt for a scanned device and turns its progress into UI state.
 * startPairing moves the state from ReadyToStart to Started once, then collects the appliance or
 * the portable pairing use case and maps each PairingState to a PairingUi value. The temperature
 * unit from settings is held as an eagerly shared StateFlow. It chooses the confirmation video URL
 * and, after a successful appliance pairing in Celsius, is sent to the appliance once it connects.
 * pairedNameFlow follows Success states to observe the paired appliance's steam state.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase
import com.syrerex.appliance.SetApplianceTemperatureUnitAction
import com.syrerex.appliance.awaitConnected
import com.syrerex.common.pairing.ScannedAppliance
import com.syrerex.common.pairing.ScannedDevice
import com.syrerex.common.pairing.ScannedPortable
import com.syrerex.common.pairing.ScannedSiLabsAppliance
import com.syrerex.companion.pairing.ble.PairToApplianceUseCase
import com.syrerex.companion.pairing.ble.PairToPortableUseCase
import com.syrerex.companion.pairing.ble.PairingState
import com.syrerex.companion.repositories.CompanionSettingsRepository
import com.syrerex.cook.GetApplianceStatusUseCase
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TemperatureUnitHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PairToApplianceViewModel internal constructor(
    private val pairToApplianceUseCase: PairToApplianceUseCase,
    private val pairToPortableUseCase: PairToPortableUseCase,
    companionSettingsRepository: CompanionSettingsRepository,
    private val temperatureUnitHelper: TemperatureUnitHelper,
    private val overallConnectivityUseCase: GetApplianceOverallConnectivityUseCase,
    private val applianceStatusUseCase: GetApplianceStatusUseCase,
    private val setTemperatureUnitAction: SetApplianceTemperatureUnitAction,
) : ViewModel() {
    /**
     * Shared eagerly so that .value is already current when it is read synchronously during
     * pairing. Until the repository emits, it holds the helper's default unit.
     */
    private val temperatureUnitState: StateFlow<TemperatureUnit> =
        companionSettingsRepository.observeTemperatureUnit(temperatureUnitHelper.defaultUnit())
            .stateInScope(initial = temperatureUnitHelper.defaultUnit())

    /**
     * Starts at ReadyToStart. Nothing in this class sets it back to that state, so once the
     * compareAndSet in startPairing succeeds, later calls on this instance do nothing.
     */
    private val uiState = MutableStateFlow<PairingUi>(PairingUi.ReadyToStart)
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Emits steam state for the most recently paired appliance, keyed by its id. flatMapLatest
     * drops the previous observation when a new Success arrives.
     */
    val pairedNameFlow = uiStateFlow.filterIsInstance<PairingUi.Success>()
        .map { it.data.applianceData.id }
        .flatMapLatest { applianceStatusUseCase.observeSteamState(it) }
    val temperatureUnitFlow: StateFlow<TemperatureUnit>
        get() = temperatureUnitState

    /**
     * By default the flow starts at once and lives in viewModelScope, so it stops only when the
     * view model is cleared.
     */
    private fun <T> Flow<T>.stateInScope(
        initial: T,
        started: SharingStarted = SharingStarted.Eagerly,
        scope: CoroutineScope = viewModelScope,
    ): StateFlow<T> = stateIn(scope, started, initial)

    /**
     * Only Celsius causes a write; Fahrenheit leaves the appliance unchanged. The launched
     * coroutine suspends until the appliance with this sku reports connected and then sends the
     * unit. The caller passes the paired applianceData id as the sku.
     */
    private fun setApplianceDefaultTemperatureUnit(sku: String) {
        val defaultTemperatureUnit = temperatureUnitState.value
        when (defaultTemperatureUnit) {
            TemperatureUnit.CELSIUS -> viewModelScope.launch {
                overallConnectivityUseCase.awaitConnected(sku)
                setTemperatureUnitAction(sku, defaultTemperatureUnit)
            }
            else -> {
                // Do nothing
            }
        }
    }

    fun startPairing(context: Context, scanned: ScannedDevice, assemblySku: String?) {
        // Atomic check-and-set: of any overlapping calls, only the one that sees ReadyToStart
        // launches pairing.
        if (uiState.compareAndSet(
                expect = PairingUi.ReadyToStart,
                update = PairingUi.Started,
            )
        ) {
            viewModelScope.launch {
                when (scanned) {
                    is ScannedSiLabsAppliance, is ScannedAppliance -> {
                        pairToApplianceUseCase(context, scanned, assemblySku)
                            .collect {
                                // Each emitted PairingState overwrites the previous UI state, so a
                                // Failed that follows Started replaces it.
                                uiState.value =
                                    when (it) {
                                        is PairingState.Paired -> {
                                            PairingUi.Success(it).also {
                                                // Placed inside also so that the Success value is
                                                // still what gets assigned. The unit write runs in
                                                // its own coroutine and does not hold up collection.
                                                setApplianceDefaultTemperatureUnit(it.data.applianceData.id)
                                            }
                                        }
                                        is PairingState.Failed -> PairingUi.Failed(it)
                                        is PairingState.Started -> if (isNotPortableModel(it.model, scanned)) {
                                            // For a model that is not portable, the user must
                                            // confirm on the appliance. The video follows the
                                            // current unit, so Celsius picks pairVideoCelsiusUrl.
                                            // The URL is null when applianceInfo is null.
                                            PairingUi.AwaitingConfirmation(
                                                userConfirmationVideoUrl =
                                                    when (temperatureUnitFlow.value) {
                                                        TemperatureUnit.CELSIUS -> it.applianceInfo?.pairVideoCelsiusUrl
                                                        TemperatureUnit.FAHRENHEIT -> { it.applianceInfo?.pairVideoFahrenheitUrl }
                                                    },
                                            )
                                        } else {
                                            PairingUi.Started
                                        }
                                    }
                            }
                    }
                    is ScannedPortable ->
                        pairToPortableUseCase(scanned, assemblySku)
                            .collect {
                                // Unlike the appliance path, there is no confirmation step and no
                                // temperature unit write after Paired.
                                uiState.value =
                                    when (it) {
                                        is PairingState.Paired -> PairingUi.Success(it)
                                        is PairingState.Failed -> PairingUi.Failed(it)
                                        is PairingState.Started -> PairingUi.Started
                                    }
                            }
                }
            }
        }
    }
}
