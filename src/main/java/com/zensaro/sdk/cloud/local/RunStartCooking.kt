/*
 * Dispatches a start-cooking request by program and target type. Only a SaberCookProgram paired
 * with a SlottedCookTarget sends anything: its messages are built with the current message version
 * inside the block given to cancelCookIfActiveAndPerform, and the callback is passed through.
 * TimerTarget fails with INVALID_TARGET, and every other pairing fails with UNKNOWN.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.ApplianceController
import com.zensaro.model.CookProgram
import com.zensaro.model.CookTarget
import com.zensaro.model.SaberCookProgram
import com.zensaro.model.SlottedCookTarget
import com.zensaro.model.TimerTarget
import com.zensaro.sdk.cloud.ble.SaberMessageFactory
import com.zensaro.sdk.cloud.local.LocalApplianceController.Companion.LOG
import my.LogFlags

internal fun runStartCooking(
    program: CookProgram,
    target: CookTarget,
    controller: LocalApplianceController,
    callback: ApplianceController.Request.Callback?,
    dataOverrides: Map<String, Any?>,
) {
    if (LogFlags.isDebugEnabled()) {
        LOG.b(LOG.e(), "startCooking($program, $dataOverrides, $target)")
    }

    @Suppress("NestedBlockDepth")
    when {
        program is SaberCookProgram && target is SlottedCookTarget -> {
            controller.cancelCookIfActiveAndPerform(target, callback) {
                controller.sendMessages(
                    SaberMessageFactory.buildFromCookProgram(
                        version = controller.messageVersion.getVersion(),
                        program = program,
                        dataOverrides = dataOverrides,
                        target = target,
                        null,
                        null,
                    ),
                    callback
                )
            }
        }

        // Branches are tried in order, so a Saber program with a TimerTarget lands here only if
        // that target is not also slotted. A null callback drops the error.
        target is TimerTarget -> callback?.onError(ApplianceController.Request.Callback.Error.INVALID_TARGET)
        else -> callback?.onError(ApplianceController.Request.Callback.Error.UNKNOWN)
    }
}
