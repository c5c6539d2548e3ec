package com.syrerex.rest

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class JwtAuthorizationAuthenticator(private val jwtRepository: AuthTokenRepository) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // If we've already made too many attempts, fail out...

        if (response.retryCount() > 1) return null

        // Retrieve the JWT from the repository's token access (forcing a refresh)...

        val authHeader = runBlocking {
            // Blocks the OkHttp thread until the refresh ends; a null token resends the original
            // request unchanged.
            jwtRepository.refreshAuthTokenForCompanion()?.let {
                "x-jauth-token" to it
            }
        }

        // Pass the original request along with the new authorization header on.

        return authHeader?.let { (k,v) ->
            response.request.newBuilder().header(k,v).build()
        } ?: response.request
    }

    /**
     * Counts responses chained before this one, redirects included; with the limit above, at most
     * two retries follow a rejection.
     */
    private fun Response.retryCount(): Int {
        var result = 0
        var currentResponse = priorResponse
        while (currentResponse != null) {
            result++
            currentResponse = currentResponse.priorResponse
        }

        return result
    }
}
