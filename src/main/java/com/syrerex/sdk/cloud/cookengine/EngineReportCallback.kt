/*
 * Functional interface so engine report handlers can be written as lambdas.
 */
package com.syrerex.sdk.cloud.cookengine

import com.syrerex.sdk.cloud.cookengine.model.EngineReport

fun interface EngineReportCallback {
    fun onReport(engineReport: EngineReport)
}
