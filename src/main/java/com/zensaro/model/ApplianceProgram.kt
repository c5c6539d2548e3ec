package com.zensaro.model

/**
 * Sealed, so every program type sits in this package and module and when checks can be exhaustive.
 */
sealed class ApplianceProgram {
    /**
     * @return True if the appliance program is currently running.
     */
    abstract val isRunning: Boolean
}
