/*
 * Backs a re-authentication prompt: signOut moves the read-only state from DEFAULT through
 * SIGNING_OUT to SIGNED_OUT, and a second flow tracks the feature switch stream. That flow is
 * collected eagerly in viewModelScope from construction and holds null until the first emission.
 */
package com.syrerex.companion.app.ui.weberid

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.lighthousegames.logging.logging
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.weberid.WeberIdConfig
import com.syrerex.weberid.usecase.LogoutWeberIdUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class WeberIdReAuthenticatePromptViewModel(
    private val featureSwitchRepository: FeatureSwitchRepository,
    private val logoutUseCase: LogoutWeberIdUseCase
) : ViewModel() {
    /**
     * Only signOut writes this state.
     */
    private val mutableState = MutableStateFlow(ReAuthPromptViewState.DEFAULT)
    val state = mutableState.asStateFlow()

    // Null whenever the Weber ID feature is not enabled.
    val weberIdAccountId =
        featureSwitchRepository.observeFeatureSwitchState().map {
            (it as? WeberIdConfig.Enabled)?.deleteAccountUrl
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            null,
        )

    /**
     * accountId is used only in the cancellation log message.
     */
    fun signOut(accountId: String) {
        viewModelScope.launch {
            try {
                // Set before the suspending logout call so observers see progress while it runs.
                mutableState.value = ReAuthPromptViewState.SIGNING_OUT
                logoutUseCase()
                mutableState.value = ReAuthPromptViewState.SIGNED_OUT
            } catch (e: CancellationException) {
                // Cancellation still ends at SIGNED_OUT and is not rethrown; any other exception
                // from logoutUseCase escapes the launch with the state left at SIGNING_OUT.
                mutableState.value = ReAuthPromptViewState.SIGNED_OUT
                logger.i { "$accountId Canceled" }
            }
        }
    }

    companion object {
        private val logger = logging()
    }
}
