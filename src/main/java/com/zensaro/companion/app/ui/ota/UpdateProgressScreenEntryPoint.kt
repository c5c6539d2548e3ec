package com.zensaro.companion.app.ui.ota

/**
 * Enum class to define the Entry Point of OTA Update Flow
 */
enum class UpdateProgressScreenEntryPoint {
    /**
     * ONBOARDING marks the update flow reached from onboarding; DEFAULT covers every other entry.
     */
    ONBOARDING, DEFAULT
}
