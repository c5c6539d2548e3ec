/*
 * Starts a primitive cook on a target. The target type is checked first and then the builder type,
 * and the first failed check ends the request with its error. Only after both checks pass is any
 * existing cook on the target cancelled and the grill builder's program run on the target's
 * adapter.
 */
package com.syrerex.sdk.cloud.probes

import com.syrerex.ApplianceController
import com.syrerex.model.CookPrimitiveBuilder
import com.syrerex.model.CookTarget
import com.syrerex.model.SlottedCookTarget
import com.syrerex.sdk.cloud.models.GrillPrimitiveBuilder

internal class StartPrimitiveCookRunner(
    private val target: CookTarget,
    private val callback: ApplianceController.Request.Callback?,
    private val built: CookPrimitiveBuilder.Built,
    private val controller: PortableController
) {

    suspend fun execute() {

        // A non-slotted target is rejected with INVALID_TARGET without logging, before the builder
        // is looked at.
        if (target !is SlottedCookTarget) {

            callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_TARGET)
            return
        }

        // This check smart-casts built to the grill builder's result, which gives access to
        // built.program below. Any other builder result is logged and refused as NOT_ALLOWED.
        if (built !is GrillPrimitiveBuilder.Built) {

            controller.log.warn { "${controller.logPrefix} startPrimitiveCook failure: $target $built" }
            callback?.onComplete(ApplianceController.Request.Callback.Error.NOT_ALLOWED)
            return
        }

        controller.log.info { "${controller.logPrefix} startPrimitiveCook: $target ${built.program}" }

        // Cancelling comes before the adapter lookup, so the existing cook is cancelled even when
        // the lookup then fails with NOT_ALLOWED.
        controller.cancelExistingCookOnTarget(target)

        controller.cookEngineAdapters[target]
            ?.let { it.runProgram(built.program); callback?.onSuccess() }
            ?: run {

                controller.log.warn { "${controller.logPrefix} startPrimitiveCook: adapter failure" }
                callback?.onComplete(ApplianceController.Request.Callback.Error.NOT_ALLOWED)
            }
    }
}
