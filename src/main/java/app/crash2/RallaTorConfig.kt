package app.crash2

/** Settings of early crash capture (crashes that happen before the SDK is fully up). */
interface RallaTorConfig {
    /** Crash reporting is on in the backend's configuration. */
    val isCrashConfigEnabled: Boolean

    /** Early capture is on and the device supports it. */
    val isEarlyCaptureAllowed: Boolean

    fun isEarlyCaptureEnabled(): Boolean

    fun setEarlyCaptureEnabled(isEnabled: Boolean)

    /** How many early crashes are kept at most. */
    val sampleLimit: Int
}
