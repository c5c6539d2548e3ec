/*
 * Lists what an appliance does or awaits once an OTA finishes.
 */
package com.zensaro.companion.appliance.ota

enum class AfterOtaComplete {
    RESTARTING,
    SHUTTING_DOWN,
    AWAITING_RESTART_COMMAND,
    AWAITING_SHUTDOWN_COMMAND,
    AWAITING_POWER_CYCLE,
    NONE
}
