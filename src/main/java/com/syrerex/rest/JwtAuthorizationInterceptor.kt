/*
 * Adds the repository's current token to each outgoing request as an x-jauth-token header,
 * blocking the calling thread while it is fetched.
 */
package com.syrerex.rest

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class JwtAuthorizationInterceptor(private val jwtRepository: AuthTokenRepository) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()

        val header =
            runBlocking { jwtRepository.getAuthTokenForCompanion() }?.let { "x-jauth-token" to it }
        // A null token sends the request on without the header.
        val search = header?.let { request.header(it.first, it.second) } ?: request

        return chain.proceed(search.build())
    }
}
