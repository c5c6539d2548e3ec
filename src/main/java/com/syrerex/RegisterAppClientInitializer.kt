/*
 * Registers the app with the server once the SDK is initialized, retrying through exponentialRetry
 * up to RETRY_ATTEMPTS times. Each attempt skips work when a companion token already exists,
 * otherwise waits for the network and requests a new token. Failures are logged, not rethrown.
 */
package com.syrerex

import org.lighthousegames.logging.logging
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.connectivity.awaitAvailable
import com.syrerex.connectivity.di.Network
import com.syrerex.di.WalkerCloudAuth
import com.syrerex.rest.AuthTokenRepository
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.SdkInitializationRepository
import com.syrerex.util.exponentialRetry
import dagger.Lazy
import kotlin.coroutines.cancellation.CancellationException

internal class RegisterAppClientInitializer(
    private val sdkInitializationRepository: SdkInitializationRepository,
    @Network private val networkStateProvider: ResourceStateProvider,
    @WalkerCloudAuth private val authTokenRepository: Lazy<AuthTokenRepository>,
) : ApplicationInitializer {

    companion object {
        private val Logger = logging("RegisterApp")
        private const val RETRY_ATTEMPTS = 5
    }

    override suspend fun initialize() {
        // Suspends until SDK initialization finishes, so the token repository is resolved only
        // afterwards.
        sdkInitializationRepository.awaitInitialized()

        val authTokenRepository = authTokenRepository.get()

        try {
            exponentialRetry(times = RETRY_ATTEMPTS) { attempt ->
                if (authTokenRepository.getAuthTokenForCompanion() != null) {
                    Logger.d { "App is already registered with server" }

                    // Leaves this attempt without an exception when a token already exists.
                    return@exponentialRetry
                }

                // attempt is zero-based, so the first try logs as 1 of 5.
                Logger.d { "[Attempt ${attempt + 1} of $RETRY_ATTEMPTS] Registering app with server ..." }

                networkStateProvider.awaitAvailable()

                // A null token makes error throw IllegalStateException, failing this attempt.
                authTokenRepository.refreshAuthTokenForCompanion()
                    ?: error("Unable to register app with server")

                Logger.d { "Successfully registered app with server" }
            }
        } catch (e: CancellationException) {
            // Kotlin's CancellationException extends IllegalStateException, so this earlier catch
            // keeps coroutine cancellation propagating.
            throw e
        } catch (e: IllegalStateException) {
            Logger.w(e) { "Failed to register app with server" }
        }
    }
}
