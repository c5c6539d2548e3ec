/*
 * Keeps repro settings for screenshots and steps. Screenshot availability lives in a CrashSettings
 * preference delegate, while the other flags are plain fields that start at their defaults for
 * each instance.
 */
package app.repro

import app.crash.prefs.CrashSettings
import app.crash.prefs.toCrashPref
import app.ext.PlatformCheck
import app.screenshot.state.ErrorReporter

internal class ReproSettingsStore : ReproSettings {
    private val attachmentsEnabled: Boolean = true
    private var screenshotsEnabled: Boolean = true
    private var reproStepsEnabled: Boolean = false
    /**
     * Reads and writes go through the delegate from CrashSettings.reproScreenshotsAvailability
     * rather than a backing field.
     */
    private var isReproScreenshotsAvailable: Boolean by CrashSettings.reproScreenshotsAvailability.toCrashPref()

    private val screenshotsLimit = 4

    override fun isAttachmentsEnabled(): Boolean = attachmentsEnabled

    override fun isReproStepsEnabled(): Boolean = reproStepsEnabled

    private fun isReproStepsFeatureOn() = ErrorReporter.isFeatureEnabled(
        "REPRO_STEPS",
    )

    override fun areScreenshotsEnabled() = screenshotsEnabled

    override fun isScreenshotsAvailable() = isReproScreenshotsAvailable

    private fun isDeviceSupported() = PlatformCheck.isSupported()

    /**
     * Depends on the local flag and device support only, not on the availability preference.
     */
    override fun isScreenshotsSupported(): Boolean = screenshotsEnabled && isDeviceSupported()

    override fun setScreenshotsEnabled(enabled: Boolean) {
        screenshotsEnabled = enabled
    }

    override fun setReproStepsEnabled(enabled: Boolean) {
        reproStepsEnabled = enabled
    }

    override fun setScreenshotsAvailable(availability: Boolean) {
        isReproScreenshotsAvailable = availability
    }

    override fun getScreenshotsLimit(): Int = screenshotsLimit

    /**
     * Needs all four conditions. With steps enabled, availability true and the feature flag on, an
     * unsupported device still gives false.
     */
    override fun isReproAvailable(): Boolean =
        isReproStepsEnabled() &&
            isScreenshotsAvailable() &&
            isReproStepsFeatureOn() &&
            isDeviceSupported()
}
