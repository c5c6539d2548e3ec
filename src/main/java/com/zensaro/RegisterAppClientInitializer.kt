/*
 * At startup, initializes the SDK repository, then makes sure a companion auth token exists,
 * registering with the server if it is missing. The check runs inside exponentialRetry with a
 * limit of five attempts, and each attempt waits for the network before refreshing the token. An
 * IllegalStateException thrown out of the retries is logged as a warning and swallowed, while
 * cancellation is rethrown.
 */
package com.zensaro

import com.zensaro.connectivity.ResourceStateProvider
import com.zensaro.connectivity.awaitAvailable
import com.zensaro.connectivity.di.Network
import com.zensaro.rest.AuthTokenRepository
import com.zensaro.util.ApplicationInitializer
import com.zensaro.util.SdkInitializationRepository
import com.zensaro.util.exponentialRetry
import kotlin.coroutines.cancellation.CancellationException
import oq.a_2
import org.lighthousegames.logging.logging

/**
 * Registers the app with the server if it is not already registered.
 */
class RegisterAppClientInitializer(
    private val sdkInitializationRepository: SdkInitializationRepository,
    @Network private val networkStateProvider: ResourceStateProvider,
    private val authTokenRepository: a_2<AuthTokenRepository>,
) : ApplicationInitializer {
    companion object {
        private val logger = logging("RegisterApp")
    }

    override suspend fun initialize() {
        sdkInitializationRepository.initialize()

        val registerAppAttempts = 5
        val token = authTokenRepository.get()

        try {
            exponentialRetry(registerAppAttempts) { attempt ->
                if (token.getAuthTokenForCompanion() == null) {
                    // The attempt index is zero-based, so the first try logs "[Attempt 1 of 5]".
                    logger.d { "[Attempt ${attempt + 1} of $registerAppAttempts] Registering app with server ..." }

                    networkStateProvider.awaitAvailable()

                    // A null refresh result throws IllegalStateException via error(), which ends
                    // this attempt; if it leaves exponentialRetry it is logged below.
                    token.refreshAuthTokenForCompanion() ?: error("Unable to register app with server")

                    logger.d { "Successfully registered app with server" }
                } else {
                    logger.d { "App is already registered with server" }
                }
            }
        } catch (e: CancellationException) {
            // This catch must come before IllegalStateException, which CancellationException
            // extends, or cancellation would be logged and swallowed.
            throw e
        } catch (e: IllegalStateException) {
            logger.w(e) { "Failed to register app with server" }
        }
    }
}
