/*
 * Registers push tokens with the repository in the background, retrying on failure. updateToken
 * only sets a state flow. A collector launched at construction on the IO dispatcher picks up each
 * non-null token and runs register with it. Because collectLatest is used, a newer token cancels a
 * registration still running for the older one.
 */
package com.zensaro.companion.notifications

import com.zensaro.connectivity.ResourceStateProvider
import com.zensaro.connectivity.awaitAvailable
import com.zensaro.connectivity.di.Network
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.exponentialRetry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.lighthousegames.logging.a

class RegisterPushTokenUseCase(
    dispatcherProvider: DispatcherProvider,
    @Network private val networkStateProvider: ResourceStateProvider,
    private val repository: PushTokenRepository,
) {

    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.ioDispatcher)

    /**
     * A StateFlow ignores a value equal to its current one, so calling updateToken twice with an
     * equal token registers it only once.
     */
    private val tokenState = MutableStateFlow<PushToken?>(null)

    init {
        scope.launch {
            tokenState.filterNotNull().collectLatest { token ->
                register(token)
            }
        }
    }

    fun updateToken(token: PushToken) {
        tokenState.value = token
    }

    private suspend fun register(token: PushToken) {
        runCatching {
            exponentialRetry(5) {
                val attemptText = "[Attempt ${it + 1} of 5]"
                logger.v { "$attemptText Registering token: $token" }
                networkStateProvider.awaitAvailable()
                val registered = repository.saveToken(token)
                if (registered) {
                    logger.i { "$attemptText Successfully registered token: $token" }
                } else {
                    // Throwing marks this attempt as failed for exponentialRetry; a failure
                    // escaping it is logged below, not rethrown.
                    error("$attemptText Repository failed to register token")
                }
            }
        }.onFailure { error ->
            logger.e(error) { "Failed to register token: $token" }
        }
    }

    companion object {

        private val logger = a("RegisterPushToken")
    }
}
