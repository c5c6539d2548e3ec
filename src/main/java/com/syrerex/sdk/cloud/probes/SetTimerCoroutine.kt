/*
 * Sets a timer on a cook target. Any cook already on that target is cleared first. The timer
 * program is then launched on the target's cook engine adapter in the controller's scope. If the
 * target has no adapter, the request is reported as NOT_ALLOWED.
 */
package com.syrerex.sdk.cloud.probes

import com.syrerex.ApplianceController
import com.syrerex.model.CookProgram
import com.syrerex.model.CookTarget
import kotlinx.coroutines.launch

internal class SetTimerCoroutine(
    private val milliseconds: Int,
    private val controller: PortableController,
    private val target: CookTarget,
    private val callback: ApplianceController.Request.Callback?
) {

    suspend fun execute() {

        val duration = CookProgram.Trigger.EtaDuration(milliseconds)
        // Cancelling comes before the adapter lookup, so the existing cook is cancelled even when
        // the lookup then fails.
        controller.cancelExistingCookOnTarget(target)

        // The runner is launched rather than awaited, so execute returns before the program runs
        // and any success callback arrives later.
        controller.cookEngineAdapters[target]
            ?.let { controller.controllerScope.launch { SetTimerProgramRunner(it, duration, callback).execute() } }
            ?: run {

                controller.log.warn { "${controller.logPrefix} setTimer: failure" }
                callback?.onComplete(ApplianceController.Request.Callback.Error.NOT_ALLOWED)
            }
    }
}
