package com.syrerex.companion.app.ui.ota

/** Where the software update screen was opened from: the onboarding steps, or anywhere else. */
enum class UpdateProgressScreenEntryPoint {
    DEFAULT,
    ONBOARDING,
}
