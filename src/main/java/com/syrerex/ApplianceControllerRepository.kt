/*
 * Declares how to run a command against an appliance's controller and get back how it ended, plus
 * a helper that reduces that outcome to pass or fail.
 */
package com.syrerex

import java.util.concurrent.TimeUnit

/**
 * A repository for invoking commands on the [ApplianceController] associated with appliances.
 */
interface ApplianceControllerRepository {

    suspend fun invokeController(
        applianceId: String, tag: String? = null, timeoutMillis: Long = TimeUnit.SECONDS.toMillis(30),
        block: (ApplianceController, ApplianceController.Request.Callback) -> Unit
    ): ApplianceControllerResult
}

/**
 * Only Success is true; the exhaustive when makes any new result subclass fail to compile until it
 * is classified here.
 */
fun ApplianceControllerResult.isSuccess(): Boolean {
    return when (this) {
        ApplianceControllerResult.Success -> true
        ApplianceControllerResult.ControllerNotFound,
        ApplianceControllerResult.Timeout,
        is ApplianceControllerResult.CallFailed -> false
    }
}
