package com.zensaro.nux

/**
 * Read-only here; nothing in this interface can change the flag.
 */
interface OnBoardingPrefs {
    /**
     * Whether the user has finished the onboarding process.
     */
    val isOnboardingComplete: Boolean
}
