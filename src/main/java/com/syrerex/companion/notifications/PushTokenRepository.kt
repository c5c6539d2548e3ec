/*
 * Suspending store for the push token, with read, save and refresh operations.
 */
package com.syrerex.companion.notifications

interface PushTokenRepository {

    suspend fun getToken(): PushToken?

    suspend fun saveToken(pushToken: PushToken): Boolean

    suspend fun refreshToken(): PushToken?
}
