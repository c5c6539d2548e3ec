/*
 * Keeps ANR feature flags and combines them into the gating checks that the ConfigurationsProvider
 * interface exposes. Availability, V2 availability and the last early-migration time are delegated
 * to properties that toCrashPref builds from MigrationConfig. The remaining flags are plain
 * in-memory fields that start as true. isAnrAllowed, isAnrV2Usable and isEarlyAnrReady all include
 * isAnrUsable, so a false platform enable flag, initialized flag or availability value turns off
 * overall, V2 and early ANR alike. Setters write straight to the matching field or delegate with
 * no validation.
 */
package app.anr2

import app.crash.prefs.toCrashPref
import app.ext.PlatformCheck
import app.screenshot.state.ErrorReporter
import crashreport.MigrationConfig

internal class AnrConfigStore : ConfigurationsProvider {

    private val anrAvailableProperty = MigrationConfig.anrAvailableConfig().toCrashPref()

    private val lastEarlyAnrMigrationProperty =
        MigrationConfig.lastEarlyAnrMigrationConfig().toCrashPref()

    private val anrV2AvailableProperty =
        MigrationConfig.anrV2AvailableConfig().toCrashPref()

    private var anrInitialized: Boolean = true
    private var _isAnrAvailable: Boolean by anrAvailableProperty
    private var earlyAnrEnabled = true
    private var anrMigrationDone = true
    private var anrSessionStarted = true
    private var _isAnrV2Available: Boolean by anrV2AvailableProperty
    private var _lastEarlyAnrMigrationMillis: Long by lastEarlyAnrMigrationProperty

    /**
     * This uses short-circuit &&, so when the session flag is false the platform and REPRO_STEPS
     * feature checks are never called. All four checks must be true for ANR to be allowed.
     */
    override fun isAnrAllowed(): Boolean =
        isAnrSessionStarted() && isAnrSupportedByPlatform() && isReproStepsEnabled() && isAnrUsable()

    private fun isReproStepsEnabled(): Boolean =
        ErrorReporter.isFeatureEnabled("REPRO_STEPS")

    override fun isAnrSupportedByPlatform(): Boolean =
        PlatformCheck.isSupported()

    override fun getAnrVersion(): Int =
        6

    override fun isAnrV2Usable(): Boolean = isAnrV2Available() && isAnrUsable()

    override fun isEarlyAnrReady(): Boolean =
        isEarlyAnrEnabled() && isAnrUsable()

    override fun isEarlyAnrEnabled(): Boolean =
        earlyAnrEnabled

    // Every check is evaluated, without short-circuiting.
    override fun isAnrUsable(): Boolean =
        PlatformCheck.isEnabled() and isAnrInitialized() and isAnrAvailable()

    fun isAnrInitialized(): Boolean =
        anrInitialized

    fun isAnrAvailable(): Boolean =
        _isAnrAvailable

    fun isAnrV2Available(): Boolean =
        _isAnrV2Available

    override fun isAnrSessionStarted(): Boolean =
        anrSessionStarted

    override fun getLastEarlyAnrMigrationMillis(): Long = _lastEarlyAnrMigrationMillis

    override fun setEarlyAnrEnabled(g: Boolean) {
        earlyAnrEnabled = g
    }

    override fun setAnrMigrationDone(h1: Boolean) {
        anrMigrationDone = h1
    }

    override fun setAnrAvailable(z: Boolean) {
        _isAnrAvailable = z
    }

    override fun setAnrSessionStarted(f: Boolean) {
        anrSessionStarted = f
    }

    override fun setAnrV2Available(z: Boolean) {
        _isAnrV2Available = z
    }

    override fun setLastEarlyAnrMigrationMillis(l: Long) {
        _lastEarlyAnrMigrationMillis = l
    }
}
