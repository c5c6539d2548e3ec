package app.crash2

import app.ext.PlatformCheck
import repro.config.ReproStepsSettings

/**
 * Controls how early crashes are captured
 */
class RallaTorPolicy(
    private val persistence: RallaTorPersistence,
    private val crashConfigurationProvider: ReproStepsSettings
) : RallaTorConfig {

    /**
     * Delegates to the crash configuration provider.
     */
    override val isCrashConfigEnabled: Boolean
        get() = crashConfigurationProvider.isActive()

    /**
     * Indicates whether or not early crashes are allowed.
     */
    override val isEarlyCaptureAllowed: Boolean
        get() = isEarlyCaptureEnabled() && PlatformCheck.isSupported()


    /**
     * Gets set early crashes configuration flag from shared preferences, default false.
     * @return true if early crash mode is enabled
     */
    override fun isEarlyCaptureEnabled(): Boolean {
        // Read from preferences on each call, so a flag stored by the listener counts without a
        // restart. Early capture is allowed only when this is true and the platform check passes.
        return persistence.isEarlyCaptureEnabled()
    }

    /**
     * Sets early crashes configuration flag to shared preferences
     * @param isEnabled flag state
     */
    override fun setEarlyCaptureEnabled(isEnabled: Boolean) {
        persistence.setEarlyCaptureEnabled(isEnabled)
    }

    /**
     * Fixed at 100 and not taken from configuration.
     */
    override val sampleLimit: Int
        get() = 100
}
