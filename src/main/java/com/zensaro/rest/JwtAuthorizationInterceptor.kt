/*
 * Sets x-jauth-token on each outgoing request from the current companion JWT and leaves the
 * request as is when none is available.
 */
package com.zensaro.rest

import com.zensaro.directus.DirectusJwtRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class JwtAuthorizationInterceptor(
  private val directusJwtRepository: DirectusJwtRepository,
) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request().newBuilder().let { builder ->
      val authToken = runBlocking {
        // runBlocking lets the synchronous interceptor call the suspend repository method.
        directusJwtRepository.getAuthTokenForCompanion()
      }
      authToken?.let { builder.header("x-jauth-token", it) } ?: builder
    }.build()
    return chain.proceed(request)
  }
}
