/*
 * Saves and loads push tokens; a false save counts as failure.
 */
package com.zensaro.companion.notifications

interface PushTokenRepository {
    suspend fun saveToken(token: PushToken): Boolean
    suspend fun loadToken(): PushToken?
}
