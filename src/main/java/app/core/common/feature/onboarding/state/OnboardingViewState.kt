package app.core.common.feature.onboarding.state

/**
 * The onboarding screen's privacy policy link: loading, the link to open, or failed to load.
 */
sealed class OnboardingViewState {
    object Loading : OnboardingViewState()
    data class PrivacyPolicyLink(val url: String) : OnboardingViewState()
    object Failure : OnboardingViewState()
}
