package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import com.zensaro.model.CookProgram
import com.zensaro.sdk.cloud.util.Logr

/**
 * Logs that the session no longer runs the expected cook program and reports the error to the callback.
 */
internal class ContinueCookingProgramNoLongerRunning(
    private val program: CookProgram,
    private val status: SaberController.SaberStatus,
    private val callback: ApplianceController.Request.Callback?,
) : () -> Unit {

    override fun invoke() {
        // Logs the expected program beside status.program. The error code is the same as when the
        // program is not Saber.
        Logr.logWarn("SaberController", "continueCooking: Session is no longer running cook program. Expected: $program | Actual: ${status.program}")
        callback?.onError(ApplianceController.Request.Callback.Error.INVALID_COOK_PROGRAM)
    }
}
