/*
 * Starts a recipe on a cook target. The request is accepted only when a smart cook program is
 * paired with a slotted target. The recipe then runs on the adapter registered for that target,
 * together with the given string map.
 */
package com.syrerex.sdk.cloud.probes

import com.syrerex.ApplianceController
import com.syrerex.model.CookProgram
import com.syrerex.model.CookTarget
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.TimerTarget

internal class StartCookingRunner(
    private val program: CookProgram,
    private val target: CookTarget,
    private val controller: PortableController,
    private val callback: ApplianceController.Request.Callback?,
    private val map: Map<String, String>
) {

    suspend fun execute() {

        // A failure on either check rejects the request. A timer target yields INVALID_TARGET. Any
        // other target, including a slotted one carrying a non-smart program, is logged and yields
        // UNKNOWN.
        if (program !is SmartCookProgram || target !is SlottedCookTarget) {

            when (target) {

                is TimerTarget ->
                    callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_TARGET)
                else -> {

                    controller.log.warn { "${controller.logPrefix} startCooking: failed: $target recipeId:${program.uuid}" }
                    callback?.onComplete(ApplianceController.Request.Callback.Error.UNKNOWN)
                }
            }
            return
        }

        // No existing cook on the target is cancelled here, unlike the timer and primitive-cook
        // paths. A missing adapter yields NOT_ALLOWED, and success is reported only after
        // runRecipe returns.
        controller.cookEngineAdapters[target]
            ?.let { it.runRecipe(program, map); callback?.onSuccess() }
            ?: callback?.onComplete(ApplianceController.Request.Callback.Error.NOT_ALLOWED)
    }
}
