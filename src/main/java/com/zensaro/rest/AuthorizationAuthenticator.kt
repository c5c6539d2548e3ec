/*
 * Answers a rejected response by refreshing the companion token and resending a copy of the
 * request with it; returning null makes OkHttp give up and hand back the rejection.
 */
package com.zensaro.rest

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import com.syrerex.rest.AuthTokenRepository

class AuthorizationAuthenticator(
  private val authTokenRepository: AuthTokenRepository,
) : Authenticator {
  override fun authenticate(route: Route?, response: Response): Request? {
    // A retried request that is rejected again is not refreshed a second time.
    if (response.priorResponse != null) return null
    // Blocks OkHttp's calling thread until the suspending refresh completes.
    val authToken = runBlocking {
      authTokenRepository.refreshAuthTokenForCompanion()
    }
    return if (authToken != null) {
      response.request.newBuilder()
        .header("Authorization", "Bearer $authToken")
        .build()
    } else {
      null
    }
  }
}
