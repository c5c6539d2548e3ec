/*
 * Drives an email newsletter sign-up screen. registerEmail sets registrationState to SENDING, then
 * runs the opt-in use case in viewModelScope and stores SUCCESS or FAILED. The two text flows each
 * read one nullable field from the country config for display.
 */
package com.syrerex.companion.app.ui.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.config.GetCountryConfigUseCase
import com.syrerex.newsletter.OptInNewsletterUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class EmailCaptureViewModel(
    getCountryConfigUseCase: GetCountryConfigUseCase,
    private val optInToNewsletterUseCase: OptInNewsletterUseCase
) : ViewModel() {
    /**
     * Starts at UNKNOWN, and only registerEmail changes it here.
     */
    val registrationState: MutableStateFlow<EmailRegistrationState> = MutableStateFlow(EmailRegistrationState.UNKNOWN)

    val marketingOptInDescription: Flow<String?> = getCountryConfigUseCase.getConfigFlow().map { it.marketingOptInDescription }
    val privacyPolicyUrl: Flow<String?> = getCountryConfigUseCase.getConfigFlow().map { it.privacyPolicyUrl }

    fun registerEmail(email: String) {
        // This is set before launching, so observers see SENDING at once.
        registrationState.value = EmailRegistrationState.SENDING
        viewModelScope.launch {
            val result = optInToNewsletterUseCase(email)

            // Any result that is not a success maps to FAILED.
            registrationState.value = if (result.isSuccess) {
                EmailRegistrationState.SUCCESS
            } else {
                EmailRegistrationState.FAILED
            }
        }
    }
}
