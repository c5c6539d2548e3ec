/*
 * Declares login, token, auth-state, country and locale-configuration operations as an interface
 * so callers stay independent of any implementation.
 */
package com.rentefen.webercommon.firebase

import com.rentefen.webercommon.FbIdToken
import com.rentefen.webercommon.LocaleConfiguration
import kotlinx.coroutines.flow.Flow

interface FirebaseGateway {
    fun isLoggedInToRegisteredUser(): Boolean
    fun monitorAuthState(): Flow<AuthState>

    suspend fun getIdToken(): FbIdToken?
    suspend fun getAnonymousIdToken(): FbIdToken?

    suspend fun getWhitelistedCountries(): List<String>?

    suspend fun loginWithCustomToken(token: String)
    /**
     * Not suspending, so the call returns no completion signal.
     */
    fun loginAnonymously()
    fun logout()

    suspend fun getLocaleConfigurationForLocale(locale: String): LocaleConfiguration?
}
