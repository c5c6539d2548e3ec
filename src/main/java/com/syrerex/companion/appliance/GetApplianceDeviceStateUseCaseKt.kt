package com.syrerex.companion.appliance

import com.syrerex.ApplianceController

/**
 * Whether the appliance reports cook activity, judged from its cook status,
 * with a non-empty step list as the fallback check.
 */
val ApplianceController.ApplianceCookStatus.isCooking: Boolean
    get() = hasCookActivity

/**
 * The step check is passed as a lambda, so it runs only if isCookInProgress invokes it.
 */
private val ApplianceController.ApplianceCookStatus.hasCookActivity: Boolean
    get() = isCookInProgress(cookStatus) { cookSessionStatuses.isNotEmpty() }
