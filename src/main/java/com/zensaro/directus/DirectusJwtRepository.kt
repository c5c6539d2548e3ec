/*
 * Supplies an auth token string, reusing the cached one while its expiry lies in the future and
 * otherwise fetching a fresh one over HTTP. The get path holds tokenLock while checking cachedJwt
 * and, on a miss, enters the refresh path, which holds refreshLock and runs the fetch on the IO
 * dispatcher. The fetch initializes the SDK, waits for network, calls the service and caches a
 * token only when every check passes; each failed check returns null.
 */
package com.zensaro.directus

import com.zensaro.connectivity.ResourceStateProvider
import com.zensaro.connectivity.awaitAvailable
import com.zensaro.connectivity.di.Network
import com.zensaro.rest.AuthTokenRepository
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.SdkInitializationRepository
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import oq.a_2
import org.lighthousegames.logging.logging
import retrofit2.awaitResponse
import java.time.Clock
import java.time.DateTimeException
import java.time.Instant
import java.time.format.DateTimeFormatter

internal class DirectusJwtRepository(
    private val clock: Clock,
    private val dispatcherProvider: DispatcherProvider,
    @Network private val networkStateProvider: ResourceStateProvider,
    private val sdkInitializationRepository: SdkInitializationRepository,
    private val directusJwtTokenService: a_2<DirectusJwtTokenService>
) : AuthTokenRepository {
    companion object {
        /**
         * The expires header is parsed in the RFC 1123 form that HTTP dates use.
         */
        private val httpDateFormat = DateTimeFormatter.RFC_1123_DATE_TIME
        private val log = logging("DirectusJwtRepository")
    }

    /**
     * Replaced only by a fully successful fetch and never cleared, so a failed refresh leaves the
     * previous entry in place.
     */
    private var cachedJwt: DirectusJwt? = null
    private val tokenLock = Mutex()
    private val refreshLock = Mutex()

    /**
     * tokenLock serializes callers, so only one of them triggers a fetch while the others wait and
     * then reuse the newly cached token. Expiry is strict: at exactly the expiry instant the cache
     * is a miss.
     */
    override suspend fun getAuthTokenForCompanion(): String? {
        return tokenLock.withLock {
            val jwt = cachedJwt
            if (jwt != null && jwt.isValid(clock)) {
                jwt.jwt
            } else {
                refreshAuthTokenForCompanion()
            }
        }
    }

    /**
     * Always calls the server and skips the cache check; refreshLock keeps two fetches from
     * overlapping.
     */
    override suspend fun refreshAuthTokenForCompanion(): String? {
        return refreshLock.withLock {
            fetchTokenFromServer()
        }
    }

    private suspend fun fetchTokenFromServer(): String? {
        return withContext(dispatcherProvider.ioDispatcher) {
            sdkInitializationRepository.initialize()

            // Ensure we have network before we attempt to retrieve the jwt from the API
            val hasNetwork = withTimeoutOrNull(3000L) {
                // withTimeoutOrNull yields null after 3000 ms, which aborts with null before any
                // request is sent.
                networkStateProvider.awaitAvailable()
            } ?: run {
                log.w { "Timeout waiting for network availability" }
                return@withContext null
            }

            val response = try {
                withTimeout(10000L) {
                    directusJwtTokenService.get().fetchToken().awaitResponse()
                }
            } catch (t: Throwable) {
                log.w(t) { "Unable to query server" }
                return@withContext null
            }

            val body = response.body()
            // A non-2xx status and a missing body both count as failure.
            if (body == null || !response.isSuccessful) {
                log.w { "Unsuccessful server response: $response" }
                return@withContext null
            }

            // Without this header the token's lifetime is unknown, so nothing is cached.
            val fullToken = response.headers().get("expires")
                ?.takeIf { it.isNotBlank() }
                ?: run {
                    log.d { "Server response does not contain token expiration: $response" }
                    return@withContext null
                }

            val token = body.string().takeIf { it.isNotBlank() } ?: run {
                log.d { "Server response does not contain token: $response" }
                return@withContext null
            }

            val expiry = try {
                httpDateFormat.parse(fullToken, Instant::from)
            } catch (t: DateTimeException) {
                log.d(t) { "Unable to parse token expiration: $fullToken" }
                return@withContext null
            }

            cachedJwt = DirectusJwt(token, expiry)

            log.i { "Obtained new token from server, expires: $expiry" }
            token
        }
    }
}
