package com.syrerex.companion.appliance.ota

/**
 * State of the appliance after updating
 */
enum class AfterOtaComplete {
    RESTARTING,
    SHUTTING_DOWN,
    AWAITING_RESTART_COMMAND,
    AWAITING_SHUTDOWN_COMMAND,
    /**
     * NONE means no follow-up step is expected after the update.
     */
    AWAITING_POWER_CYCLE,
    NONE,
}
