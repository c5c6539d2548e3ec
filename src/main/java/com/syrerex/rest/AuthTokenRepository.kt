/*
 * Supplies the companion auth token, refreshed or current; either may be null.
 */
package com.syrerex.rest

interface AuthTokenRepository {
    suspend fun refreshAuthTokenForCompanion(): String?
    suspend fun getAuthTokenForCompanion(): String?
}
