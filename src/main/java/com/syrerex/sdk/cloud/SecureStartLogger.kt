/*
 * Writes a debug log line made of the stage name followed by "Start".
 */
package com.syrerex.sdk.cloud

import kotlinx.coroutines.flow.FlowCollector

internal class SecureStartLogger(
    private val stage: String,
) {
    suspend operator fun invoke(collector: FlowCollector<*>) {
        SiLabsApplianceController.log.d { "$stage Start" }
    }
}
