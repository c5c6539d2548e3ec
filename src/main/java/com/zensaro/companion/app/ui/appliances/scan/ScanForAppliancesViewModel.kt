/*
 * Runs an appliance scan and republishes each result as observable UI state. startScan launches a
 * coroutine in viewModelScope that collects the use case's flow into a StateFlow starting at
 * ScanResult.Started, and cancelScan or a later startScan stops the running collection through the
 * scanJob setter.
 */
package com.zensaro.companion.app.ui.appliances.scan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.companion.pairing.ble.scanning.GetBluetoothStateAction
import com.zensaro.companion.pairing.ble.scanning.ScanForAppliancesUseCase
import com.zensaro.companion.pairing.ble.scanning.ScanResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ScanForAppliancesViewModel(
    getBluetoothStateAction: GetBluetoothStateAction,
    private val scanForAppliancesUseCase: ScanForAppliancesUseCase,
) : ViewModel() {

    private val state: MutableStateFlow<ScanResult> = MutableStateFlow(ScanResult.Started)
    val uiState: StateFlow<ScanResult> = state.asStateFlow()

    // Replacing the scan job cancels the previous one.
    private var scanJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    val bluetoothState = getBluetoothStateAction.observeBleState()

    fun cancelScan() {
        scanJob = null
    }

    fun startScan() {
        // State is not reset here, so a previous scan's last result stays in uiState until the new
        // flow emits.
        scanJob = viewModelScope.launch {
            scanForAppliancesUseCase.scanForAppliances().collect {
                state.emit(it)
            }
        }
    }
}
