/*
 * Creates an account through the repository, but only when the network is available. On success it
 * sends an account-created analytics event and refreshes the stored user details, then returns the
 * repository's result. On error it logs the failure and returns the error unchanged.
 */
package com.syrerex.weberid.usecase

import org.lighthousegames.logging.logging
import com.syrerex.analytics.AnalyticsPayload
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.analytics.WeberIdAccountCreated
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.connectivity.di.Network
import com.syrerex.connectivity.isAvailable
import com.syrerex.weberid.EntrySource
import com.syrerex.weberid.WeberIdAccountDetailsRepository
import com.syrerex.weberid.WeberIdRepository
import com.syrerex.weberid.model.CustomerResponse
import com.syrerex.weberid.util.ApiResult

class CreateAccountWeberIdUseCase(
    @Network private val networkStateProvider: ResourceStateProvider,
    private val repository: WeberIdRepository,
    private val userDetailsRepository: WeberIdAccountDetailsRepository,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
) {

    /**
     * Builds the payload from the new customer number, the email the caller passed in, and the
     * serial value of the entry source.
     */
    private fun sendAccountCreatedEvent(customerNo: String, email: String, entrySource: EntrySource) {
        val event: AnalyticsPayload = WeberIdAccountCreated(customerNo, email, entrySource.serialValue)
        logger.d { "Sending analytics event: ${event.name}" }
        sendAnalyticsUseCase.send(event)
    }

    suspend operator fun invoke(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        entrySource: EntrySource,
    ): ApiResult<CustomerResponse> {
        // Ensure network is available
        if (!networkStateProvider.isAvailable()) {
            // Returns a general error while offline, so no repository call, analytics event or
            // user details refresh takes place.
            return ApiResult.Error.GeneralError(Throwable("No network connectivity"))
        }

        // The when covers Success and Error, and both branches return the repository's own result,
        // so callers get exactly what the repository produced.
        return when (val response = repository.createWeberAccount(email, password, firstName, lastName)) {
            is ApiResult.Success -> {
                // Analytics is sent before the user details refresh, and the email in the event is
                // the caller's input, not a value read from the response.
                logger.i { "[Create Account] Success" }
                // Fire analytics event
                sendAccountCreatedEvent(response.data.customerNo, email, entrySource)

                // Refresh user details
                userDetailsRepository.refresh(true)

                response
            }
            is ApiResult.Error -> {
                logger.e { "[Create Account] Error: $response" }

                response
            }
        }
    }

    companion object {
        /**
         * One logger held in the companion object is shared by every instance of this use case.
         */
        private val logger = logging()
    }
}
