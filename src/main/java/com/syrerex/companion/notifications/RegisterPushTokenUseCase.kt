package com.syrerex.companion.notifications

import org.lighthousegames.logging.logging
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.connectivity.awaitAvailable
import com.syrerex.connectivity.di.Network
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.exponentialRetry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * UseCase for registering push tokens with the backend.
 *
 * This UseCase handles push token registration robustly by:
 * - Retrying failed registrations using exponential backoff
 * - Skipping a token that has already been registered successfully
 * - Ensuring only the latest token is registered
 *
 * Each registration attempt waits until the network is available.
 */
class RegisterPushTokenUseCase(
    dispatcherProvider: DispatcherProvider,
    @Network private val networkStateProvider: ResourceStateProvider,
    private val repository: PushTokenRepository
) {
    /**
     * SupervisorJob keeps one failed child from cancelling the collector or later submits.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io())
    /**
     * With replay = 1, a token submitted before the collector subscribes is kept and delivered
     * rather than dropped.
     */
    private val tokenFlow = MutableSharedFlow<PushToken>(replay = 1)

    init {
        scope.launch {
            // This is set only after a successful save, so a failed token submitted again is tried
            // again.
            var lastRegistered: PushToken? = null
            tokenFlow.collectLatest { token ->
                if (token == lastRegistered) {
                    log.v { "Already successfully registered token, skipping: $token" }
                    return@collectLatest
                }
                val success = register(token)
                if (success) lastRegistered = token
            }
        }
    }

    private suspend fun register(token: PushToken): Boolean {
        return try {
            exponentialRetry(times = 5) { attempt ->
                val prefix = "[Attempt ${attempt + 1} of 5]"
                log.v { "$prefix Registering token: $token" }

                // Wait for network connectivity before attempting registration
                networkStateProvider.awaitAvailable()

                val success = repository.saveToken(token)
                // Turns a false result into an exception, so the retry wrapper counts it as a
                // failed attempt.
                check(success) { "$prefix Repository failed to register token" }
                log.i { "$prefix Successfully registered token: $token" }
                true
            }
        } catch (_: CancellationException) {
            log.w { "Registration cancelled for token: $token" }
            false
        } catch (e: Throwable) {
            log.e(e) { "Failed to register token: $token" }
            false
        }
    }

    /**
     * Submits a push token for registration.
     *
     * If a registration attempt is already active, it will be cancelled and
     * replaced with a new attempt using this token. Registration will only
     * proceed when the network is available.
     *
     * @param token The push token to register.
     */
    operator fun invoke(token: PushToken) {
        scope.launch {
            tokenFlow.emit(token)
        }
    }

    companion object {
        private val log = logging("RegisterPushToken")
    }
}
