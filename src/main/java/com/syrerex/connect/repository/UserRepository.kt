/*
 * Declares the user's account calls and six onboarding flags, each flag a plain setter and getter
 * pair. Account calls return flows of Resource, and only getSupportData and
 * getWhitelistedCountries suspend.
 */
package com.syrerex.connect.repository

import androidx.lifecycle.LiveData
import com.syrerex.connect.data.Resource
import com.syrerex.connect.models.AppSettings
import com.syrerex.connect.models.myweber.Country2
import com.syrerex.connect.models.myweber.UserProfileDetails
import com.syrerex.connect.models.myweber.UserState
import kotlinx.coroutines.flow.Flow

/**
 * The user: their account, and the onboarding steps and choices the app keeps for them.
 */
interface UserRepository {
    /**
     * The sign-in state as LiveData for observers; isLoggedIn below gives a Boolean read once.
     */
    fun getUserState(): LiveData<UserState>
    fun isLoggedIn(): Boolean
    /**
     * Suspends and then returns a flow, so the caller needs a coroutine both to get the flow and
     * to collect it.
     */
    suspend fun getSupportData(): Flow<Resource<AppSettings>>
    fun setAnalyticsOptInCompleted(completed: Boolean)
    fun isAnalyticsOptInCompleted(): Boolean
    fun setDevicePaired(paired: Boolean)
    fun isDevicePaired(): Boolean
    fun setDevicePairingSkipped(skipped: Boolean)
    fun isDevicePairingSkipped(): Boolean
    fun setNotificationHintSeen(seen: Boolean)
    fun isNotificationHintSeen(): Boolean
    fun setOnboardingCompleted(completed: Boolean)
    fun isOnboardingCompleted(): Boolean
    fun setAnalyticsCollectionAllowed(allowed: Boolean)
    fun isAnalyticsCollectionAllowed(): Boolean
    suspend fun getWhitelistedCountries(): List<Country2>
    /**
     * Takes the country as a plain String, while getWhitelistedCountries gives Country2 values.
     */
    fun registerUser(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        country: String,
        optInForNewsletter: Boolean
    ): Flow<Resource<Unit>>
    fun requestForgotPassword(email: String): Flow<Resource<Unit>>
    fun loginUser(email: String, password: String): Flow<Resource<Unit>>
    fun getUserProfile(): Flow<Resource<UserProfileDetails>>
    fun logoutUser(): Flow<Resource<Unit>>
    fun deleteUser(): Flow<Resource<Unit>>
}
