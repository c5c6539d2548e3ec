/*
 * Exposes the appliance scan results, the Bluetooth state and the temperature unit to the scan
 * screen. startScan launches a coroutine that collects the scan use case into a private state
 * flow. The job setter cancels whatever scan ran before, so both stopScan and a repeated startScan
 * end the earlier collection. Observers see results only through the read-only scanResult view.
 */
package com.syrerex.companion.app.ui.appliances.scan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.common.pairing.ScanForAppliancesUseCase
import com.syrerex.common.pairing.ScanResult
import com.syrerex.companion.pairing.ble.scanning.GetBluetoothStateAction
import com.syrerex.companion.repositories.CompanionSettingsRepository
import com.syrerex.model.TemperatureUnit
import com.syrerex.util.stateIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ScanForAppliancesViewModel(
    getBluetoothStateAction: GetBluetoothStateAction,
    scanForAppliancesUseCase: ScanForAppliancesUseCase,
    companionSettingsRepository: CompanionSettingsRepository,
) : ViewModel() {
    private val scanUseCase: ScanForAppliancesUseCase = scanForAppliancesUseCase
    private val settingsRepository: CompanionSettingsRepository = companionSettingsRepository

    // Replacing the job cancels the previously running scan.
    private var job: Job? = null
        set(value) {
            // Cancelling before the new value is stored keeps at most one scan collecting at a
            // time.
            field?.cancel()
            field = value
        }

    private val scanState = MutableStateFlow<ScanResult>(ScanResult.Started)
    val scanResult = scanState.asStateFlow()

    val bluetoothState = getBluetoothStateAction.observeState()
    val unitState = settingsRepository.observeTemperatureUnit(TemperatureUnit.FAHRENHEIT)
        .stateIn(TemperatureUnit.FAHRENHEIT, viewModelScope)

    fun stopScan() {
        // Going through the setter cancels the running scan, but scanResult keeps its last emitted
        // value.
        job = null
    }

    fun startScan() {
        job = viewModelScope.launch {
            // onStart pushes Started before the first result, so a restarted scan clears the
            // previous outcome.
            scanUseCase()
                .onStart { scanState.emit(ScanResult.Started) }
                .collect { scanState.emit(it) }
        }
    }
}
