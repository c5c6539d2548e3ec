/*
 * Refreshes the stored Weber ID session at application start, and on demand through invoke.
 * initialize reads the current token and does nothing more when there is none. Otherwise it waits
 * for the network and calls invoke inside exponentialRetry with times = 3. Only a GeneralError is
 * thrown as an IllegalStateException so the block can run again. invoke refreshes the account
 * details after a successful refresh and clears them after any other result.
 */
package com.syrerex.weberid.usecase

import org.lighthousegames.logging.logging
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.connectivity.awaitAvailable
import com.syrerex.connectivity.di.Network
import com.syrerex.connectivity.isAvailable
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.exponentialRetry
import com.syrerex.weberid.WeberIdAccountDetailsRepository
import com.syrerex.weberid.WeberIdRepository
import com.syrerex.weberid.util.ApiResult
import com.syrerex.weberid.util.map
import kotlinx.coroutines.flow.firstOrNull

public class RefreshWeberIdSessionUseCase(
    @Network private val networkStateProvider: ResourceStateProvider,
    private val repository: WeberIdRepository,
    private val userDetailsRepository: WeberIdAccountDetailsRepository,
) : ApplicationInitializer {

    public companion object {
        private val log = logging()
    }

    override suspend fun initialize() {
        try {
            exponentialRetry(times = 3) { attempt ->
                when (repository.tokenFlow.firstOrNull()) {
                    null -> {
                        log.info { "Not logged in to Weber ID, no session to refresh" }
                    }
                    else -> {
                        // Wait for network connectivity before refreshing
                        networkStateProvider.awaitAvailable()

                        // attempt is shown one higher, so a zero attempt index logs as [ATTEMPT
                        // 1].
                        val attemptSummary = "[ATTEMPT ${attempt + 1}]"

                        log.debug { "$attemptSummary Refreshing Weber ID session ..." }

                        // invoke checks connectivity again, so losing the network after
                        // awaitAvailable still gives a GeneralError and so another attempt.
                        when (val refreshResult = invoke()) {
                            is ApiResult.Error.GeneralError -> {
                                // Unknown error, retry until we fail completely
                                val canRetryError = IllegalStateException(refreshResult.errorTitle, refreshResult.cause)
                                log.warn(canRetryError) { "$attemptSummary Failed to refresh Weber ID session: $refreshResult" }
                                // Throwing is what lets exponentialRetry run the block again; an
                                // IllegalStateException that escapes it is only logged by the
                                // catch below, so initialization does not fail.
                                throw canRetryError
                            }
                            // These outcomes finish the block without throwing, so no further
                            // attempt is made for them.
                            ApiResult.Error.SessionExpired,
                            ApiResult.Error.LoginAlreadyInUse,
                            ApiResult.Error.PasswordRequirementsNotMet,
                            ApiResult.Error.InvalidLoginCredentials -> {
                                // Won't be able to resolve this error, don't retry
                                log.warn { "$attemptSummary Unable to refresh Weber ID session, not retrying: $refreshResult" }
                            }
                            is ApiResult.Success -> {
                                log.info { "$attemptSummary Successfully refreshed Weber ID session" }
                            }
                        }
                    }
                }
            }
        } catch (repeatedFailure: IllegalStateException) {
            log.error(repeatedFailure) { "Failed all attempts to refresh Weber ID session" }
        }
    }

    public suspend operator fun invoke(): ApiResult<Unit> {
        if (!networkStateProvider.isAvailable()) {
            return ApiResult.Error.GeneralError(Throwable("No network connectivity"))
        }

        // Refresh the current session
        val loginResult = repository.refreshSession()

        // Refresh the current session details
        if (loginResult is ApiResult.Success) {
            userDetailsRepository.refresh(forcibly = true)
        } else {
            // Any non-success result, including the offline GeneralError, drops the cached account
            // details.
            userDetailsRepository.clear()
        }

        // The empty lambda discards the success payload, so callers only receive ApiResult<Unit>.
        return loginResult.map { }
    }
}
