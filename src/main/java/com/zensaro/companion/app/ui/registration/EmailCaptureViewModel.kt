/*
 * Drives the email opt-in screen. registerEmail sets state to SENDING, calls the signup service in
 * viewModelScope, and then moves state to SUCCESS or FAILED and logs the outcome. A successful
 * response also sends an EmailCaptureSubmitted analytics event before SUCCESS is set. countryFlow
 * and languageFlow expose the country and language from the country config.
 */
package com.zensaro.companion.app.ui.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.analytics.EmailCaptureSubmitted
import com.zensaro.analytics.SendAnalyticsUseCase
import com.zensaro.config.GetCountryConfigUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import retrofit2.HttpException
import java.io.IOException

class EmailCaptureViewModel(
    private val emailSignupService: EmailSignupService,
    private val getCountryConfigUseCase: GetCountryConfigUseCase,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
): ViewModel() {
    /**
     * Starts at UNKNOWN, and registerEmail switches it to SENDING at once, before the coroutine
     * runs.
     */
    val state = MutableStateFlow(EmailRegistrationState.UNKNOWN)

    companion object {
        private val logger = logging()
    }

    /**
     * Each flow calls observeConfig() on its own and maps one field of every config it emits.
     */
    val countryFlow = getCountryConfigUseCase.observeConfig().map { it.country }
    val languageFlow = getCountryConfigUseCase.observeConfig().map { it.language }

    private fun sendEmailCapturedEvent() {
        logger.v { "Sending sendEmailCapturedEvent()" }
        sendAnalyticsUseCase(
            EmailCaptureSubmitted()
        )
    }

    fun registerEmail(email: String) {
        state.value = EmailRegistrationState.SENDING

        viewModelScope.launch {
            val funcName = "[Register Email]"

            try {

                // A reply that is not successful arrives here as a normal response and goes to the
                // else branch rather than to the catches.
                val response = emailSignupService.captureEmail(email)

                if (response.isSuccessful) {
                    sendEmailCapturedEvent()
                    state.value = EmailRegistrationState.SUCCESS
                    logger.i { "$funcName Success" }
                } else {
                    state.value = EmailRegistrationState.FAILED
                    logger.e { "$funcName Response Error: $response" }
                }

            } catch (e: IOException) {
                state.value = EmailRegistrationState.FAILED
                logger.e(e) { "$funcName I/O Error" }
            } catch (e: HttpException) {
                state.value = EmailRegistrationState.FAILED
                logger.e(e) { "$funcName HTTP Error" }
            }
        }
    }
}
