package repro.config

/** Whether crash reporting is active: switched on for the app and not turned off by the backend. */
interface ReproStepsSettings {
    fun isActive(): Boolean
}
