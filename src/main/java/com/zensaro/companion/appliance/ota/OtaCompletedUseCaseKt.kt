/*
 * Adds an isRestarting property to AfterOtaComplete that is true only for RESTARTING. The when
 * lists every constant with no else branch, so adding a constant stops compiling until it is
 * mapped here.
 */
package com.zensaro.companion.appliance.ota

import com.syrerex.companion.appliance.ota.AfterOtaComplete.AWAITING_POWER_CYCLE
import com.syrerex.companion.appliance.ota.AfterOtaComplete.AWAITING_RESTART_COMMAND
import com.syrerex.companion.appliance.ota.AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND
import com.syrerex.companion.appliance.ota.AfterOtaComplete.NONE
import com.syrerex.companion.appliance.ota.AfterOtaComplete.RESTARTING
import com.syrerex.companion.appliance.ota.AfterOtaComplete.SHUTTING_DOWN
import com.syrerex.companion.appliance.ota.AfterOtaComplete

val AfterOtaComplete.isRestarting
    get() = when (this) {
    RESTARTING -> true
    // Shutting down and all awaiting states count as not restarting.
    SHUTTING_DOWN -> false
    AWAITING_RESTART_COMMAND -> false
    AWAITING_SHUTDOWN_COMMAND -> false
    AWAITING_POWER_CYCLE -> false
    NONE -> false
}
