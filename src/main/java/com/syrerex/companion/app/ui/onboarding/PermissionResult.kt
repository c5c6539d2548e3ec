package com.syrerex.companion.app.ui.onboarding

/**
 * Possible states that permission request result can be in
 */
enum class PermissionResult {
    /**
     * A when expression over this enum must cover all three values, so adding one fails such uses
     * at compile time.
     */
    GRANTED,
    DENIED,
    LAUNCH_SYSTEM_SETTINGS,
}
