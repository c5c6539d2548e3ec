/*
 * Drives the account-creation screen by checking the form, sending one create-account request at a
 * time and publishing the outcome as a state flow plus an optional error message pair. After a
 * successful creation it may subscribe the email to the newsletter, but only when the feature
 * switch allows it and the user opted in. The two newsletter flows are built from the
 * feature-switch stream and are read by the screen and by the sign-up path.
 */
package com.syrerex.companion.app.ui.weberid

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.lighthousegames.logging.logging
import com.syrerex.common.weberid.toErrorMessage
import com.syrerex.newsletter.OptInNewsletterUseCase
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.weberid.EntrySource
import com.syrerex.weberid.WeberIdConfig
import com.syrerex.weberid.usecase.CreateAccountWeberIdUseCase
import com.syrerex.weberid.util.ApiResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class WeberIdAccountCreationViewModel(
    private val context: Context,
    private val createAccountUseCase: CreateAccountWeberIdUseCase,
    private val optInNewsletterUseCase: OptInNewsletterUseCase,
    private val featureSwitchRepository: FeatureSwitchRepository,
) : ViewModel() {
    companion object {
        private val logger = logging()
    }

    /**
     * Starts at DEFAULT. SENDING doubles as the guard that blocks a second request while one is
     * running.
     */
    private val _accountState: MutableStateFlow<AccountCreationState> =
        MutableStateFlow(AccountCreationState.DEFAULT)
    val accountStateFlow: StateFlow<AccountCreationState> = _accountState.asStateFlow()

    /**
     * Null means no error to show. It is set only when the request returns ApiResult.Error, and
     * stays set until clearErrorMessage runs, even if a new attempt starts.
     */
    private val _errorMessage = MutableStateFlow<Pair<String, String>?>(null)
    val errorMessageFlow: StateFlow<Pair<String, String>?> = _errorMessage.asStateFlow()

    /**
     * Eagerly started so that .value is current when maybeSignUpForNewsletter reads it. It reads
     * true until the first switch state arrives, and false for any config that is not Enabled.
     */
    val newsletterOptInEnabled: StateFlow<Boolean> =
        featureSwitchRepository
            .observeFeatureSwitchState()
            .map { it is WeberIdConfig.Enabled && it.isNewsletterFeatureEnabled }
            .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * Null whenever the config is not Enabled.
     */
    val newsletterOptInConfigValue: StateFlow<String?> =
        featureSwitchRepository
            .observeFeatureSwitchState()
            .map { (it as? WeberIdConfig.Enabled)?.newsletterDescription }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun createAccount(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        newsletterOptIn: Boolean,
        entrySource: EntrySource,
    ) {
        // Repeated taps while a request is in flight are ignored and leave the state unchanged.
        if (_accountState.value == AccountCreationState.SENDING) {
            logger.i { "[Create Account] Already sending" }
            return
        }

        // Whitespace-only input counts as missing. This path sets ERROR without an error message.
        if (firstName.isBlank() || lastName.isBlank() || email.isBlank() || password.isBlank()) {
            logger.e { "[Create Account] Missing fields" }
            _accountState.value = AccountCreationState.ERROR
            return
        }

        // Set before launching so a call arriving before the coroutine starts already sees
        // SENDING.
        _accountState.value = AccountCreationState.SENDING
        viewModelScope.launch {
            try {
                // The state is assigned only after the when finishes, so SUCCESS is published
                // after any newsletter sign-up completes.
                _accountState.value =
                    when (
                        val createAccountResult = createAccountUseCase(
                            email,
                            password,
                            firstName,
                            lastName,
                            entrySource,
                        )
                    ) {
                        is ApiResult.Error -> {
                            logger.e { "[Create Account] Error: $createAccountResult" }
                            _errorMessage.value = createAccountResult.toErrorMessage(context)
                            AccountCreationState.ERROR
                        }

                        is ApiResult.Success -> {
                            logger.i { "[Create Account] Success" }
                            // The sign-up outcome never changes the state: success is reported
                            // even if the newsletter call fails.
                            maybeSignUpForNewsletter(
                                email = email,
                                newsletterOptIn = newsletterOptIn,
                            )
                            AccountCreationState.SUCCESS
                        }
                    }
            } catch (e: CancellationException) {
                _accountState.value = AccountCreationState.ERROR
                logger.e(e) { "[Create Account] Cancellation Error" }
            }
        }
    }

    fun clearErrorMessage() {
        _errorMessage.value = null
    }

    /**
     * Both checks must pass. For example, Enabled with the newsletter feature on and
     * newsletterOptIn true leads to sign-up, and any other combination does nothing.
     */
    private suspend fun maybeSignUpForNewsletter(email: String, newsletterOptIn: Boolean) {
        if (newsletterOptInEnabled.value) {
            if (newsletterOptIn) {
                signUpForNewsletter(email)
            }
        }
    }

    /**
     * A failed result and a cancellation are only logged here, so neither reaches createAccount.
     */
    private suspend fun signUpForNewsletter(email: String) {
        val tag = "[Sign Up For Newsletter During Account Creation]"
        try {
            val newsletterSignUpResult = optInNewsletterUseCase(email)
            if (newsletterSignUpResult.isFailure) {
                logger.e { "$tag Error: $newsletterSignUpResult" }
            }
        } catch (e: CancellationException) {
            logger.e(e) { "$tag Cancellation Error" }
        }
    }
}
