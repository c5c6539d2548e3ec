/*
 * Implements the user repository on top of a remote gateway, boolean flags in shared preferences
 * and an analytics tracker. Account calls (register, forgot password, login, profile, logout,
 * delete) return cold flows that first emit Resource.Loading and then the gateway's result.
 * Onboarding, pairing, notification-hint and analytics flags are written with putBoolean under
 * fixed keys and read back with a default of false. The analytics consent flag is copied into the
 * tracker at construction and on every change, so the stored value and the tracker agree.
 */
package com.syrerex.connect.repository

import androidx.lifecycle.LiveData
import com.syrerex.connect.data.putBoolean
import com.syrerex.connect.api.WeberGateway
import com.syrerex.connect.models.AppSettings
import com.syrerex.connect.data.Resource
import com.syrerex.connect.models.myweber.Country2
import com.syrerex.connect.models.myweber.UserState
import com.syrerex.connect.data.Preferences
import com.syrerex.connect.repository.UserRepository
import com.syrerex.connect.firebase.AnalyticsTracker
import com.rentefen.webercommon.LocaleConfiguration
import com.syrerex.connect.models.myweber.UnexpectedException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserRepositoryImpl(
        private val weberGateway: WeberGateway,
        private val preferences: Preferences,
        private val analyticsTracker: AnalyticsTracker
    ) : UserRepository {

    init {
        // Runs once at construction, so the tracker stays disabled until consent has been stored,
        // because a missing key reads as false.
        analyticsTracker.isEnabled = isAnalyticsCollectionAllowed()
    }

    override fun getUserState(): LiveData<UserState> = weberGateway.getLoginStateLiveData()

    /**
     * Reads the LiveData's current value synchronously, so a value that has not been set yet
     * (null) or any other state gives false.
     */
    override fun isLoggedIn() = getUserState().value == UserState.LoggedIn

    /**
     * The flow is cold: the gateway is called only when a collector starts, and again on each new
     * collection.
     */
    override suspend fun getSupportData(): Flow<Resource<AppSettings>> = flow {
        emit(Resource.Loading)

        try {
            val configuration: LocaleConfiguration = weberGateway.getLocaleConfiguration()
            emit(
                Resource.Success(
                    AppSettings(
                        configuration.supportEmail,
                        configuration.supportPhoneNumber,
                        configuration.privacyPolicyUrl,
                        configuration.isFallback
                    )
                )
            )
        } catch (e: Exception) {
            // Any Exception from the gateway or the mapping becomes an Error emission, so the
            // collector sees Loading followed by Error instead of a thrown exception.
            emit(Resource.Error(e))
        }
    }

    override fun setAnalyticsOptInCompleted(completed: Boolean) {
        // The same key is read by isAnalyticsOptInCompleted, so both strings must stay identical.
        preferences.sharedPreferences.putBoolean("completed_analytics_opt_in", completed)
    }

    override fun setDevicePaired(paired: Boolean) {
        preferences.sharedPreferences.putBoolean("paired_device", paired)
    }

    override fun setDevicePairingSkipped(skipped: Boolean) {
        preferences.sharedPreferences.putBoolean("skipped_paired_device", skipped)
    }

    override fun isAnalyticsOptInCompleted() = preferences.sharedPreferences.getBoolean("completed_analytics_opt_in", false)

    override fun isNotificationHintSeen() = preferences.sharedPreferences.getBoolean("seen_notification_hint", false)

    override fun setNotificationHintSeen(seen: Boolean) {
        preferences.sharedPreferences.putBoolean("seen_notification_hint", seen)
    }

    override fun isDevicePairingSkipped() = preferences.sharedPreferences.getBoolean("skipped_paired_device", false)

    override fun setOnboardingCompleted(completed: Boolean) {
        preferences.sharedPreferences.putBoolean("completed_onboarding", completed)
    }

    override fun isOnboardingCompleted() = preferences.sharedPreferences.getBoolean("completed_onboarding", false)

    override fun isDevicePaired() = preferences.sharedPreferences.getBoolean("paired_device", false)

    /**
     * The default of false means there is no consent until setAnalyticsCollectionAllowed(true) has
     * been called.
     */
    override fun isAnalyticsCollectionAllowed() = preferences.sharedPreferences.getBoolean("allow_analytics_collection", false)

    override fun setAnalyticsCollectionAllowed(allowed: Boolean) {
        preferences.sharedPreferences.putBoolean("allow_analytics_collection", allowed)
        // Applies the new consent to the tracker right away, so it does not wait for the next
        // construction.
        analyticsTracker.isEnabled = allowed
    }

    override suspend fun getWhitelistedCountries(): List<Country2> = weberGateway.getWhitelistedCountries()

    override fun registerUser(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        country: String,
        optInForNewsletter: Boolean
    ) = flow {
        emit(Resource.Loading)
        // The gateway's value is emitted as it is; with no try/catch here, an exception thrown by
        // the gateway reaches the collector.
        emit(weberGateway.registerUser(firstName, lastName, email, password, country, optInForNewsletter))
    }

    override fun requestForgotPassword(email: String) = flow {
        emit(Resource.Loading)
        emit(weberGateway.requestForgotPassword(email))
    }

    override fun loginUser(email: String, password: String) = flow {
        emit(Resource.Loading)
        emit(weberGateway.loginUser(email, password))
    }

    override fun getUserProfile() = flow {
        emit(Resource.Loading)
        emit(weberGateway.getUserProfile())
    }

    override fun logoutUser() = flow {
        emit(Resource.Loading)
        emit(weberGateway.logoutUser())
    }

    override fun deleteUser(): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading)

        try {
            emit(weberGateway.deleteUser())
        } catch (e: Exception) {
            // The caught exception is replaced by UnexpectedException, so its type and message are
            // not passed on to the collector.
            emit(Resource.Error(UnexpectedException()))
        }
    }
}
