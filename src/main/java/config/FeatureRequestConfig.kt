package config

import app.screenshot.state.ErrorReporter

/**
 * Feature request settings: whether the user's name and email are asked for (and sent), and
 * whether the email must be given.
 */
class FeatureRequestConfig private constructor() {
    @Volatile
    private var emailRequired = false

    fun isUserInfoEnabled(): Boolean = ErrorReporter.isFeatureEnabled("FEATURE_REQUESTS_USER_INFO")

    fun isEmailRequired(): Boolean = emailRequired

    fun setEmailRequired(required: Boolean) {
        emailRequired = required
    }

    companion object {
        private val shared by lazy { FeatureRequestConfig() }

        @JvmStatic
        fun getInstance(): FeatureRequestConfig = shared
    }
}
