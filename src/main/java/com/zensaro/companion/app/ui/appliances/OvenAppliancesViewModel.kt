/*
 * Holds the oven pairing screen state, which starts as ReadyToPair. startPairing collects the
 * pairing use case's flow and wraps each emitted OvenPairingState in Pairing, so the read-only
 * state flow follows pairing progress.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.companion.appliance.PairOvenUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OvenAppliancesViewModel(private val pairOvenUseCase: PairOvenUseCase) : ViewModel() {

    private val mutableState = MutableStateFlow<OvenPairingUi>(OvenPairingUi.ReadyToPair)

    val state: StateFlow<OvenPairingUi> = mutableState.asStateFlow()

    /**
     * Each call launches a new collecting coroutine, and viewModelScope cancels it when the
     * ViewModel is cleared.
     */
    fun startPairing() {
        viewModelScope.launch {
            pairOvenUseCase()
                .collect {
                    mutableState.value = OvenPairingUi.Pairing(it)
                }
        }
    }
}
