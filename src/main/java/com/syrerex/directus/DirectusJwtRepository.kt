/*
 * Supplies a bearer token for companion requests, reusing the cached token while it is valid and
 * otherwise fetching a new one from the server. A fetch runs on the IO dispatcher. It waits for
 * SDK initialization, then waits up to three seconds for the network, then calls the token service
 * with a ten-second limit. The body becomes the token, and the "expires" header, parsed as an RFC
 * 1123 date, sets its expiry. Every failure is logged and returns null instead of throwing.
 */
package com.syrerex.directus

import org.lighthousegames.logging.logging
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.connectivity.awaitAvailable
import com.syrerex.connectivity.di.Network
import com.syrerex.rest.AuthTokenRepository
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.SdkInitializationRepository
import dagger.Lazy
import java.time.Clock
import java.time.DateTimeException
import java.time.Instant
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import retrofit2.awaitResponse

class DirectusJwtRepository(
    private val clock: Clock,
    private val dispatcherProvider: DispatcherProvider,
    @Network private val networkStateProvider: ResourceStateProvider,
    private val sdkInitializationRepository: SdkInitializationRepository,
    private val directusJwtTokenService: Lazy<DirectusJwtTokenService>,
) : AuthTokenRepository {

    /**
     * Only fetchTokenFromServer writes this, and only after all checks pass, so a failed fetch
     * keeps the previous token.
     */
    private var cachedToken: DirectusJwt? = null

    private val authTokenMutex = Mutex()
    private val refreshMutex = Mutex()

    /**
     * Holding authTokenMutex through the refresh makes a second caller wait, then find the token
     * the first caller cached instead of sending its own request; locks are always taken as
     * authTokenMutex, then refreshMutex.
     */
    override suspend fun getAuthTokenForCompanion(): String? = authTokenMutex.withLock {
        cachedToken?.takeIf { it.isValid(clock) }?.jwt ?: refreshAuthTokenForCompanion()
    }

    override suspend fun refreshAuthTokenForCompanion(): String? = refreshMutex.withLock {
        fetchTokenFromServer()
    }

    private suspend fun fetchTokenFromServer(): String? = withContext(dispatcherProvider.io()) {
        sdkInitializationRepository.awaitInitialized()

        // Running past 3000 ms yields null here, which ends the fetch with null.
        withTimeoutOrNull(3000L) {
            networkStateProvider.awaitAvailable()
        } ?: run {
            logger.w { "Timeout waiting for network availability" }
            return@withContext null
        }

        val response = try {
            withTimeout(10000L) {
                directusJwtTokenService.get().fetchToken().awaitResponse()
            }
        } catch (cause: Throwable) {
            logger.w(cause) { "Unable to query server" }
            return@withContext null
        }

        // A body is used only for a successful status; any other response returns null.
        val tokenBody = response.body()?.takeIf { response.isSuccessful } ?: run {
            logger.w { "Unsuccessful server response: $response" }
            return@withContext null
        }
        // The token lifetime is taken from the HTTP "expires" header.
        val expires = response.headers()["expires"]?.takeIf { it.isNotBlank() } ?: run {
            logger.e { "Server response does not contain token expiration: $response" }
            return@withContext null
        }
        val token = tokenBody.string().takeIf { it.isNotBlank() } ?: run {
            logger.e { "Server response does not contain token: $response" }
            return@withContext null
        }
        val expiresInstant = try {
            // Text that is not an RFC 1123 date throws DateTimeException, which returns null.
            httpDateFormatter.parse(expires, Instant::from)
        } catch (cause: DateTimeException) {
            logger.e(cause) { "Unable to parse token expiration: $expires" }
            return@withContext null
        }
        cachedToken = DirectusJwt(token, expiresInstant)
        logger.i { "Obtained new token from server, expires at $expiresInstant" }
        token
    }

    companion object {
        private val httpDateFormatter = DateTimeFormatter.RFC_1123_DATE_TIME
        private val logger = logging("DirectusJwtRepository")
    }
}
