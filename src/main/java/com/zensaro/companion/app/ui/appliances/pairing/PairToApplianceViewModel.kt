/*
 * Drives the BLE pairing screen. One pairing run can be started from ReadyToStart, and each
 * PairingState it emits is mapped onto a PairingUi value in a single MutableStateFlow, which
 * callers read through uiState. The user's default temperature unit is held in an eagerly started
 * StateFlow and decides which pairing video URL is shown while awaiting confirmation. Once Success
 * appears, pairingResult switches to the Wi-Fi status of the paired device model. A Celsius
 * default is also sent to the appliance after it connects.
 */
package com.zensaro.companion.app.ui.appliances.pairing

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.companion.appliance.GetApplianceOverallConnectivityUseCase
import com.zensaro.companion.appliance.SetApplianceTemperatureUnitAction
import com.zensaro.companion.appliance.awaitConnected
import com.zensaro.companion.pairing.ble.PairToApplianceUseCase
import com.zensaro.companion.pairing.ble.PairingState
import com.zensaro.companion.pairing.ble.scanning.ScannedAppliance
import com.zensaro.companion.repositories.CompanionSettingsRepository
import com.zensaro.cook.GetApplianceStatusUseCase
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.TemperatureUnitHelper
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

class PairToApplianceViewModel(
    private val pairingUseCase: PairToApplianceUseCase,
    companionSettingsRepository: CompanionSettingsRepository,
    private val temperatureUnitHelper: TemperatureUnitHelper,
    private val connectivityUseCase: GetApplianceOverallConnectivityUseCase,
    private val applianceStatusUseCase: GetApplianceStatusUseCase,
    private val setTemperatureUnitAction: SetApplianceTemperatureUnitAction
) : ViewModel() {

    /**
     * Started eagerly in viewModelScope, so value already holds the helper's resolved unit before
     * the repository emits; the code below reads it synchronously.
     */
    val temperatureUnitState = companionSettingsRepository.observeDefaultTemperatureUnit(
        default = temperatureUnitHelper.resolveDefaultUnit()
    ).toStateFlow(default = temperatureUnitHelper.resolveDefaultUnit())

    private val pairingUiState = MutableStateFlow<PairingUi>(PairingUi.ReadyToStart)
    val uiState = pairingUiState.asStateFlow()

    /**
     * Cold flow; flatMapLatest cancels the earlier Wi-Fi status subscription whenever a new
     * Success with a device model arrives.
     */
    val pairingResult = pairingUiState.filterIsInstance<PairingUi.Success>()
        .map { it.data.applianceData.deviceModel }
        .flatMapLatest { applianceStatusUseCase.getWifiConnectionStatus(it) }

    /**
     * Runs after pairing has succeeded. Only a Celsius default is sent to the appliance,
     * once the appliance is connected.
     */
    private fun setApplianceDefaultTemperatureUnit(name: String) {
        val defaultTemperatureUnit = temperatureUnitState.value
        if (defaultTemperatureUnit == TemperatureUnit.CELSIUS) {
            viewModelScope.launch {
                // Suspends until this name reports connected; if the ViewModel is cleared first,
                // viewModelScope cancellation drops the unit write.
                connectivityUseCase
                    .awaitConnected(name)
                setTemperatureUnitAction.setTemperatureUnit(name, defaultTemperatureUnit)
            }
        }
    }

    fun startPairing(context: Context, scanned: ScannedAppliance) {
        // compareAndSet makes the start one-shot: a repeated call, or a call after Success or
        // Failed, finds a state other than ReadyToStart and does nothing, since nothing here
        // resets the state.
        if (pairingUiState.compareAndSet(PairingUi.ReadyToStart, PairingUi.Started)) {
            viewModelScope.launch {
                pairingUseCase.invoke(
                    context = context,
                    foundApplianceData = scanned
                ).collect {
                    // Each emission replaces the state, so Started followed by Paired yields
                    // AwaitingConfirmation with a URL, then Success.
                    pairingUiState.value = when (it) {
                        is PairingState.Started -> PairingUi.AwaitingConfirmation(
                            when (temperatureUnitState.value) {
                                // When applianceInfo is null, AwaitingConfirmation receives a null
                                // URL.
                                TemperatureUnit.CELSIUS -> it.applianceInfo?.pairVideoCelsiusUrl
                                TemperatureUnit.FAHRENHEIT -> it.applianceInfo?.pairVideoFahrenheitUrl
                            }
                        )

                        is PairingState.Paired -> PairingUi.Success(it).also {
                            // not awaited
                            setApplianceDefaultTemperatureUnit(it.data.applianceData.deviceModel)
                        }

                        is PairingState.Failed -> PairingUi.Failed(it)
                    }
                }
            }
        }
    }

    /**
     * Uses stateIn with Eagerly in viewModelScope by default, so the flow is collected for the
     * ViewModel's whole lifetime.
     */
    private fun <T> Flow<T>.toStateFlow(
        default: T,
        started: SharingStarted = SharingStarted.Eagerly,
        scope: CoroutineScope = viewModelScope
    ): StateFlow<T> = stateIn(scope, started, default)
}
