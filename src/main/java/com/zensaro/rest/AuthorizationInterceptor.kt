/*
 * Attaches the current companion token as a bearer Authorization header to each outgoing request;
 * with no token the request proceeds without one.
 */
package com.zensaro.rest

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import org.lighthousegames.logging.logging
import com.syrerex.rest.AuthTokenRepository

class AuthorizationInterceptor(
  private val authTokenRepository: AuthTokenRepository,
) : Interceptor {
  private val logger = logging()
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request().newBuilder().let { builder ->
      val authToken = runBlocking {
        authTokenRepository.getAuthTokenForCompanion()
      }
      authToken?.let { builder.addHeader("Authorization", "Bearer $it") } ?: builder
    }.build()
    return chain.proceed(request)
  }
}
