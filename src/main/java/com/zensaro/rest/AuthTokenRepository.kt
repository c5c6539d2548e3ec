/*
 * Supplies the companion auth token, either stored or freshly refreshed; null means none.
 */
package com.zensaro.rest

interface AuthTokenRepository {
  suspend fun getAuthTokenForCompanion(): String?
  suspend fun refreshAuthTokenForCompanion(): String?
}
