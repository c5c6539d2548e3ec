/*
 * Holds one cook-engine report with its slotted target and smart program, so that execute can
 * later pass all three together to the portable controller's report handler.
 */
package com.syrerex.sdk.cloud.probes

import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.SmartCookProgram
import com.syrerex.sdk.cloud.Report

internal class CookEngineReportProcessor(
    private val controller: PortableController,
    private val target: SlottedCookTarget,
    private val program: SmartCookProgram,
    private val report: Report
) {

    suspend fun execute() {

        controller.processCookEngineReport(target, program, report)
    }
}
