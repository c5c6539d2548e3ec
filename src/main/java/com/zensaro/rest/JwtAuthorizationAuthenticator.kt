/*
 * Retries a challenged request with a refreshed JWT in the x-jauth-token header and stops once the
 * chain of prior responses grows too long.
 */
package com.zensaro.rest

import com.zensaro.directus.DirectusJwtRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class JwtAuthorizationAuthenticator(
  private val directusJwtRepository: DirectusJwtRepository,
) : Authenticator {
  /**
   * Walks back through the prior responses. The first challenge counts 0, a challenge to one retry
   * counts 1 and a challenge to a second retry counts 2, which ends the retries.
   */
  private fun Response.countPriorResponses(): Int {
    var result = 0
    var priorResponse = this.priorResponse
    while (priorResponse != null) {
      result++
      priorResponse = priorResponse.priorResponse
    }
    return result
  }

  override fun authenticate(route: Route?, response: Response): Request? {
    // Give up once more than one prior response exists.
    if (response.countPriorResponses() <= 1) {
      val authToken = runBlocking {
        directusJwtRepository.refreshAuthTokenForCompanion()
      }
      return if (authToken != null) {
        // header() replaces any existing x-jauth-token instead of adding a second one.
        response.request.newBuilder()
          .header("x-jauth-token", authToken)
          .build()
      } else {
        // Without a token the request is retried unchanged, and the prior-response count still
        // bounds the loop.
        response.request
      }
    } else {
      return null
    }
  }
}
