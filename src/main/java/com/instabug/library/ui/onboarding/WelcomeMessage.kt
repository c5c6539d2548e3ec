package com.instabug.library.ui.onboarding

/**
 * The welcome message shown to a new user of the app: how to report (LIVE), the same for testers
 * of a beta (BETA), or none. The SDK keeps the state as the constant's ordinal (DISABLED is 2).
 */
class WelcomeMessage private constructor() {
    enum class State {
        LIVE,
        BETA,
        DISABLED,
    }
}
