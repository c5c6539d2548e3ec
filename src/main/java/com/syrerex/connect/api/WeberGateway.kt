/*
 * Declares the account and settings calls to the backend. Account actions such as login, logout,
 * registration, deletion and password reset return a Resource. Lookups such as countries, forced
 * OTA versions, app update version and pairing video return plain values, some of them nullable.
 * Login state is observed rather than fetched.
 */
package com.syrerex.connect.api

import androidx.lifecycle.LiveData
import com.rentefen.webercommon.LocaleConfiguration
import com.syrerex.connect.data.Resource
import com.syrerex.connect.data.app.AppUpdateVersion
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.models.myweber.Country2
import com.syrerex.connect.models.myweber.UserProfileDetails
import com.syrerex.connect.models.myweber.UserState
import java.util.Locale

/**
 * The app's backend: the user account and the app settings kept in the cloud.
 */
interface WeberGateway {
    /**
     * This is LiveData to observe, unlike the suspend calls, which each give one result.
     */
    fun getLoginStateLiveData(): LiveData<UserState>
    suspend fun deleteUser(): Resource<Unit>
    suspend fun getLocaleConfiguration(): LocaleConfiguration
    suspend fun getUserProfile(): Resource<UserProfileDetails>
    suspend fun getWhitelistedCountries(): List<Country2>
    suspend fun getForcedOtaVersions(): List<String>
    /**
     * As with the other account actions, the outcome comes wrapped in a Resource rather than as a
     * value.
     */
    suspend fun loginUser(email: String, password: String): Resource<Unit>
    /**
     * Its result is nullable, so callers must handle getting no version.
     */
    suspend fun getForceAppUpdateVersion(): AppUpdateVersion?
    suspend fun getPairingVideoId(locale: Locale, type: DeviceType): String?
    suspend fun requestForgotPassword(email: String): Resource<Unit>
    suspend fun registerUser(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        country: String,
        optedInForNewsletter: Boolean
    ): Resource<Unit>
    suspend fun logoutUser(): Resource<Unit>
}
