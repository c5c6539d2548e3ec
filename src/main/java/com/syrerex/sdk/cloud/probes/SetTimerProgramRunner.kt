/*
 * Builds a smart cook program from an ETA duration, runs it on one adapter and then reports
 * success to the optional callback.
 */
package com.syrerex.sdk.cloud.probes

import com.syrerex.ApplianceController
import com.syrerex.model.CookProgram
import com.syrerex.sdk.cloud.MicroCookEngineAdapter

internal class SetTimerProgramRunner(
    private val adapter: MicroCookEngineAdapter,
    private val duration: CookProgram.Trigger.EtaDuration,
    private val callback: ApplianceController.Request.Callback?
) {

    suspend fun execute() {

        val program = createSmartCookProgram(duration)

        adapter.runProgram(program)
        // Success is reported only after runProgram returns; if that call throws, the callback
        // gets neither success nor an error.
        callback?.onSuccess()
    }
}
