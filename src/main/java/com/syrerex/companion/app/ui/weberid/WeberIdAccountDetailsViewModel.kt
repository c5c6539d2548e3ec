/*
 * Exposes WeberID account state to a screen as eagerly started StateFlows. Repository account
 * details feed a derived view state plus first name, last name and email, each null unless the
 * details are Success, while the feature switch flow supplies the delete-account URL. A nullable
 * override flow lets signOut replace the derived view state with SIGNING_OUT and then EXITING, and
 * once set it is never cleared here. Account details are refreshed once when the view model is
 * created.
 */
package com.syrerex.companion.app.ui.weberid

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.weberid.WeberIdAccountDetails
import com.syrerex.weberid.WeberIdAccountDetailsRepository
import com.syrerex.weberid.WeberIdConfig
import com.syrerex.weberid.usecase.LogoutWeberIdUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class WeberIdAccountDetailsViewModel(
    private val featureSwitchRepository: FeatureSwitchRepository,
    private val userDetailsRepository: WeberIdAccountDetailsRepository,
    private val signOutWeberIdUseCase: LogoutWeberIdUseCase
) : ViewModel() {
    init {
        viewModelScope.launch {
            userDetailsRepository.refresh(false)
        }
    }
    /**
     * Shared for the view model's whole lifetime and seeded with Unknown, so the view state reads
     * LOADING before the repository's first emission.
     */
    private val accountDetailsState: StateFlow<WeberIdAccountDetails> = userDetailsRepository
        .getAccountDetailsFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, WeberIdAccountDetails.Unknown)

    private val accountDetailsFlow: StateFlow<WeberIdAccountDetails> = accountDetailsState

    // While set, takes precedence over the state derived from the account details
    private val viewStateOverride = MutableStateFlow<AccountDetailsViewState?>(null)
    /**
     * Both inputs are StateFlows, so combine emits at once. For example, a null override with
     * LoginRequired gives LOGIN_REQUIRED, but after signOut sets SIGNING_OUT, later account
     * updates no longer change the view state.
     */
    val viewState: StateFlow<AccountDetailsViewState> =
        combine(viewStateOverride, accountDetailsFlow) { override, accountDetails ->
            override ?: when (accountDetails) {
                is WeberIdAccountDetails.Success -> AccountDetailsViewState.LOADING_COMPLETE
                is WeberIdAccountDetails.LoginRequired -> AccountDetailsViewState.LOGIN_REQUIRED
                is WeberIdAccountDetails.Unknown -> AccountDetailsViewState.LOADING
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, AccountDetailsViewState.LOADING)

    /**
     * Any non-Success value maps to null, so the name clears if the details fall back to Unknown
     * or LoginRequired.
     */
    val firstName: StateFlow<String?> =
        accountDetailsFlow.map { (it as? WeberIdAccountDetails.Success)?.firstName }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val lastName: StateFlow<String?> =
        accountDetailsFlow.map { (it as? WeberIdAccountDetails.Success)?.lastName }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val email: StateFlow<String?> =
        accountDetailsFlow.map { (it as? WeberIdAccountDetails.Success)?.email }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Null unless the feature switch state is WeberIdConfig.Enabled.
     */
    val configUrl: StateFlow<String?> = featureSwitchRepository
        .observeFeatureSwitchState()
        .map { (it as? WeberIdConfig.Enabled)?.deleteAccountUrl }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * SIGNING_OUT is shown while the use case runs, and EXITING follows whether it returns or is
     * cancelled; only cancellation is caught, so any other exception leaves SIGNING_OUT in place.
     */
    fun signOut() {
        viewModelScope.launch {
            try {
                viewStateOverride.value = AccountDetailsViewState.SIGNING_OUT
                signOutWeberIdUseCase()
                viewStateOverride.value = AccountDetailsViewState.EXITING
            } catch (ex: CancellationException) {
                viewStateOverride.value = AccountDetailsViewState.EXITING
                logger.info { "[Sign Out] Canceled" }
            }
        }
    }

    companion object {
        private val logger: KmLog = logging()
    }
}
