/*
 * Answers gateway calls with canned in-memory results instead of real requests. Account calls
 * suspend for two seconds through delay before answering. Only loginUser and logoutUser change
 * state: they write the LiveData that getAuthState exposes, which starts as UserState.Initial.
 * Profile fetch and deletion succeed or fail at random, while the country, locale and firmware
 * lookups return fixed values.
 */
package com.syrerex.connect.data.mock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.syrerex.connect.firmware.MinimumRequiredJoslVersions
import com.syrerex.connect.api.WeberGateway
import com.syrerex.connect.firmware.FirmwareVersion
import com.syrerex.connect.data.Resource
import app.core.common.model.UpdateInfo
import com.syrerex.connect.models.myweber.Country2
import com.syrerex.connect.models.myweber.UserProfileDetails
import com.syrerex.connect.models.myweber.UserState
import com.rentefen.webercommon.LocaleConfiguration
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.models.myweber.NetworkException
import com.syrerex.connect.models.myweber.UnexpectedException
import kotlinx.coroutines.delay
import java.util.Locale
import kotlin.random.Random

class MockWeberGatewayImpl : WeberGateway {

    /**
     * Written only by loginUser and logoutUser, and exposed read-only through getAuthState.
     */
    private val _authState = MutableLiveData<UserState>(UserState.Initial)
    override fun getAuthState(): LiveData<UserState> {
        return _authState
    }

    override suspend fun loginUser(email: String, password: String): Resource<Unit> {
        delay(2000)
        // Setting value directly rather than with postValue requires the main thread, because
        // LiveData.setValue checks for it.
        _authState.value = UserState.LoggedIn
        return Resource.Success(Unit)
    }

    override suspend fun logoutUser(): Resource<Unit> {
        delay(2000)
        _authState.value = UserState.LoggedOut
        return Resource.Success(Unit)
    }


    /**
     * Ignores its argument and succeeds; registerUser likewise ignores every argument and leaves
     * the auth state as it is.
     */
    override suspend fun requestForgotPassword(email: String): Resource<Unit> {
        delay(2000)
        return Resource.Success(Unit)
    }

    override suspend fun registerUser(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        countryCode: String,
        acceptsMarketing: Boolean
    ): Resource<Unit> {
        delay(2000)
        return Resource.Success(Unit)
    }

    override suspend fun getUserProfile(): Resource<UserProfileDetails> {
        delay(2000)
        // Randomly succeeds or fails
        return when (Random.nextInt(2)) {
            1 -> Resource.Success(UserProfileDetails("Sam", "Tester", "sam.tester@mail.example", true))
            0 -> Resource.Failure(NetworkException())
            else -> throw IllegalStateException()
        }
    }

    override suspend fun deleteUser(): Resource<Unit> {
        delay(2000)
        // Randomly succeeds or fails
        return when (Random.nextInt(2)) {
            1 -> Resource.Success(Unit)
            0 -> Resource.Failure(UnexpectedException())
            else -> throw IllegalStateException()
        }
    }

    /**
     * Returns at once with no delay, unlike the account calls.
     */
    override suspend fun getWhitelistedCountries(): List<Country2> {
        return listOf(
            Country2("United Kingdom", "GB"),
            Country2("Netherlands", "NL"),
            Country2("Italy", "IT"),
            Country2("Germany", "DE"),
            Country2("Spain", "ES"),
            Country2("United States", "US"),
            Country2("South Africa", "ZA"),
            Country2("Australia", "AU")
        )
    }

    override suspend fun getSupportedLanguages(): List<String> {
        return emptyList()
    }

    override suspend fun getLocaleConfiguration(): LocaleConfiguration {
        return LocaleConfiguration(
            "US",
            "support-US@company.example",
            "1-800-support",
            "https://company.example"
        )
    }

    override suspend fun getUpdateInfo(): UpdateInfo? = null
    override suspend fun getSupportLink(locale: Locale, type: DeviceType): String? = null

    /**
     * Declared without override, so it is not part of WeberGateway and can be reached only through
     * this concrete class.
     */
    suspend fun getMinimumRequiredJoslVersions(): MinimumRequiredJoslVersions {
        delay(2000)

        return MinimumRequiredJoslVersions(
            FirmwareVersion("1.1_1337"),
            FirmwareVersion("1.1_1358"),
            FirmwareVersion("1.4_1771"),
            FirmwareVersion("1.4_1771"),
            FirmwareVersion("1.4_2205")
        )
    }
}
