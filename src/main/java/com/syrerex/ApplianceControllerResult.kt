/*
 * Lists the ways a controller command can end, with a failed call carrying its error.
 */
package com.syrerex

sealed class ApplianceControllerResult {
    object Success : ApplianceControllerResult()
    object Timeout : ApplianceControllerResult()
    object ControllerNotFound : ApplianceControllerResult()

    data class CallFailed(
        val cause: ApplianceController.Request.Callback.Error
    ) : ApplianceControllerResult()
}
