/*
 * Lists the three outcomes a permission request can report, including a need to open system
 * settings.
 */
package com.zensaro.companion.app.ui.onboarding

enum class PermissionResult {
    GRANTED,
    DENIED,
    LAUNCH_SYSTEM_SETTINGS
}
