/*
 * Starts a cook on a local appliance. Only a SmartCookProgram paired with a SlottedCookTarget
 * leads to a send. In that case the message is built from the program, the overrides and the
 * target, and the send runs as the block passed to cancelCookIfActiveAndPerform. Every other
 * pairing is answered through the callback with an error, and with a null callback it is dropped
 * without notice.
 */
package com.zensaro.sdk.cloud.local

import com.syrerex.ApplianceController
import com.syrerex.model.CookProgram
import com.syrerex.model.CookTarget
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.TimerTarget
import com.syrerex.sdk.cloud.ble.SaberMessageFactory
import com.syrerex.sdk.cloud.local.LocalApplianceController
import com.syrerex.sdk.cloud.local.LocalApplianceController.Companion.LOG

internal fun runStartCooking(
    program: CookProgram,
    target: CookTarget,
    controller: LocalApplianceController,
    callback: ApplianceController.Request.Callback?,
    dataOverrides: Map<String, String>,
) {
    LOG.d { "startCooking($program, $dataOverrides, $target)" }

    @Suppress("NestedBlockDepth")
    when {
        // Both type checks must hold, so a SmartCookProgram with any other target falls through to
        // the error branches below.
        program is SmartCookProgram && target is SlottedCookTarget -> {
            // The same callback goes to the guard and to the send, so either step can be the one
            // that reports the result.
            controller.cancelCookIfActiveAndPerform(target, callback) {
                // The caller's dataOverrides become the message's selected dimensions unchanged.
                controller.sendMessage(
                    SaberMessageFactory.fromSmartCookProgram(
                        messageVersion = controller.messageVersion.version,
                        cookProgram = program,
                        selectedDimensions = dataOverrides,
                        target = target,
                        null,
                        null,
                    ),
                    callback
                )
            }
        }

        // Reached only when the first branch did not match, so a TimerTarget gets INVALID_TARGET
        // whatever the program type.
        target is TimerTarget -> callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_TARGET)
        else -> callback?.onComplete(ApplianceController.Request.Callback.Error.UNKNOWN)
    }
}
