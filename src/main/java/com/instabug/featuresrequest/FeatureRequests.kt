package com.instabug.featuresrequest

import app.device.info.FeatureState
import app.screenshot.state.ErrorReporter
import com.instabug.library.Feature
import config.FeatureRequestConfig

/**
 * Feature requests: users list the app's feature requests, add their own, comment and vote. This
 * sets whether the feature is on and what it asks of the user.
 */
object FeatureRequests {
    private const val FEATURE = "FEATURE_REQUESTS"

    @JvmStatic
    fun setState(state: Feature.State) =
        ErrorReporter.setFeatureState(FEATURE, if (state == Feature.State.ENABLED) FeatureState.ENABLED else FeatureState.DISABLED)

    @JvmStatic
    fun isEnabled(): Boolean = ErrorReporter.isSdkReady() && ErrorReporter.isFeatureEnabled(FEATURE)

    /** Whether the user must give an email to add a request or comment, and whether name and email are asked. */
    @JvmStatic
    fun setEmailFieldRequired(required: Boolean, askForUserInfo: Boolean) {
        FeatureRequestConfig.getInstance().setEmailRequired(required)
        ErrorReporter.setFeatureState(
            "FEATURE_REQUESTS_USER_INFO",
            if (askForUserInfo) FeatureState.ENABLED else FeatureState.DISABLED,
        )
    }
}
