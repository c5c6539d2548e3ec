/*
 * Turns the repository's appliance info stream for one appliance into a StateFlow the onboarding
 * video screen can read. Collection starts eagerly in viewModelScope, so it runs from construction
 * until the view model is cleared.
 */
package com.syrerex.companion.app.ui.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.util.ApplianceInfoRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Simple `ViewModel` for the onboarding video composable, exposes the appliance info
 */
class OnboardingVideoViewModel(
    private val applianceId: String,
    applianceInfoRepository: ApplianceInfoRepository,
) : ViewModel() {
    interface Factory {
        fun create(applianceId: String): OnboardingVideoViewModel
    }

    /**
     * Starts as null, so readers must handle null until the repository's first emission arrives.
     */
    val applianceInfo = applianceInfoRepository.observeApplianceInfo(applianceId)
        .toStateFlow(null)

    private fun <T> Flow<T>.toStateFlow(
        initial: T,
        started: SharingStarted = SharingStarted.Eagerly,
        scope: CoroutineScope = viewModelScope,
    ): StateFlow<T> = stateIn(scope, started, initial)
}
