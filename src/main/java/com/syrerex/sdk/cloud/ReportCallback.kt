/*
 * A single-method callback, so a lambda can receive each Report along with its cook target and
 * optional program.
 */
package com.syrerex.sdk.cloud

import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.SmartCookProgram

fun interface ReportCallback {
    fun onReport(cookTarget: SlottedCookTarget, program: SmartCookProgram?, report: Report)
}
