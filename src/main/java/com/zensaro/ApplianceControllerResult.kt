/*
 * Lists the four outcomes of invoking a controller; only CallFailed carries data, the callback
 * error.
 */
package com.zensaro

import com.zensaro.ApplianceController.Request

sealed class ApplianceControllerResult {
    object Success : ApplianceControllerResult()
    object ControllerNotFound : ApplianceControllerResult()
    object Timeout : ApplianceControllerResult()
    data class CallFailed(
        val cause: Request.Callback.Error,
    ) : ApplianceControllerResult()
}
