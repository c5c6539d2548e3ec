/*
 * Makes a new object on each call; the component wraps every method here in its once-only
 * provider, so the app holds one of each.
 */
package com.syrerex.connect.di.module

import android.content.Context
import com.syrerex.connect.api.WeberGateway
import com.syrerex.connect.data.Preferences
import com.syrerex.connect.data.app.AppVersionProvider
import com.syrerex.connect.firebase.AnalyticsTracker
import com.syrerex.connect.repository.UserRepository
import com.syrerex.connect.repository.UserRepositoryImpl

/**
 * The user's account and choices, the analytics they allow, and the app's own version.
 */
class SettingsModule {

    fun analyticsTracker(context: Context): AnalyticsTracker = AnalyticsTracker(context)

    /**
     * Takes its three collaborators ready-made, so the repository shares them with the rest of the
     * graph.
     */
    fun userRepository(weberGateway: WeberGateway, preferences: Preferences, analyticsTracker: AnalyticsTracker): UserRepository =
        UserRepositoryImpl(weberGateway, preferences, analyticsTracker)

    fun appVersionProvider(context: Context): AppVersionProvider = AppVersionProvider(context)
}
