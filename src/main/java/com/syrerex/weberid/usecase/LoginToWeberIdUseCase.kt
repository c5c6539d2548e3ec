/*
 * Logs in through the repository once a network check passes. On success it sends a signed-in
 * analytics event and refreshes the user details before returning the result. Errors are logged
 * and returned unchanged, so this follows the same shape as account creation.
 */
package com.syrerex.weberid.usecase

import org.lighthousegames.logging.logging
import com.syrerex.analytics.AnalyticsPayload
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.analytics.WeberIdAccountSignedIn
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.connectivity.di.Network
import com.syrerex.connectivity.isAvailable
import com.syrerex.weberid.WeberIdAccountDetailsRepository
import com.syrerex.weberid.WeberIdRepository
import com.syrerex.weberid.model.CustomerResponse
import com.syrerex.weberid.util.ApiResult

class LoginToWeberIdUseCase(
    @Network private val networkStateProvider: ResourceStateProvider,
    private val repository: WeberIdRepository,
    private val userDetailsRepository: WeberIdAccountDetailsRepository,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
) {

    /**
     * Sends the customer number and email together as one signed-in analytics event.
     */
    private fun sendLoginEvent(customerNo: String, email: String) {
        val payload: AnalyticsPayload = WeberIdAccountSignedIn(customerNo, email)
        logger.d { "Sending analytics event: ${payload.name}]" }
        sendAnalyticsUseCase.send(payload)
    }

    suspend operator fun invoke(username: String, password: String): ApiResult<CustomerResponse> {
        if (!networkStateProvider.isAvailable()) {
            logger.d { "[WeberId Login] No network connectivity" }
            // An offline call returns a general error without reaching the repository, so no event
            // or refresh happens.
            return ApiResult.Error.GeneralError(Throwable("No network connectivity"))
        }

        // Both branches return the repository's own result, so callers see its success data or
        // error as is.
        return when (val response = repository.loginWeberAccount(username, password)) {
            is ApiResult.Success -> {
                logger.d { "[WeberId Login] Login successful" }

                // Both the customer number and the email come from the response, not from the
                // username argument.
                sendLoginEvent(response.data.customerNo, response.data.email)

                // Refresh user details
                userDetailsRepository.refresh(true)

                // The user details refresh has finished by the time the successful result is
                // returned.
                response
            }
            is ApiResult.Error -> {
                logger.e { "[WeberId Login] Login failed: $response" }

                // Return error
                response
            }
        }
    }

    companion object {
        private val logger = logging()
    }
}
