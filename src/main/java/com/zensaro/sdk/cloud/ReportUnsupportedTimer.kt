package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.util.Logr

/**
 * Lambda function that reports 'set timer' requests as unsupported
 */
private class ReportUnsupportedTimer(
    private val callback: ApplianceController.Request.Callback?
) : () -> Unit {

    /** Convenient invocation syntax.  */
    override fun invoke() {
        // Ovens don't support timers
        Logr.logWarn(
                "OvenController",
            "Ovens do not support 'set timer' requests"
        )

        // Fail
        callback?.onComplete(ApplianceController.Request.Callback.Error.UNSUPPORTED_OPERATION)
    }
}
