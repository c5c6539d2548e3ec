/*
 * Exposes appliance info for the appliance id held in saved state as a StateFlow that starts at
 * null.
 */
package com.zensaro.companion.app.ui.onboarding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.util.ApplianceInfoRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

class OnboardingVideoViewModel(
  savedStateHandle: SavedStateHandle,
  applianceInfoRepository: ApplianceInfoRepository,
) : ViewModel() {
  /**
   * Read from the "id" key, falling back to an empty string when the key is absent.
   */
  private val applianceId: Flow<String> = savedStateHandle.getStateFlow("id", "")
  /**
   * flatMapLatest drops the previous repository flow whenever the id changes.
   */
  val applianceInfoState =
    applianceId.flatMapLatest { applianceInfoRepository(it) }.stateIn(null)

  /**
   * Lazily starts sharing on the first collector and keeps sharing until viewModelScope ends.
   */
  private fun <T> Flow<T>.stateIn(
    initial: T,
    started: SharingStarted = SharingStarted.Lazily,
    scope: CoroutineScope = viewModelScope,
  ): StateFlow<T> = stateIn(scope = scope, started = started, initialValue = initial)
}
