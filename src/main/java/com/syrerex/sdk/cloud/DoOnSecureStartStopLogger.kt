/*
 * Writes a debug log line made of the label followed by "Stop" when invoked.
 */
package com.syrerex.sdk.cloud

import kotlinx.coroutines.flow.FlowCollector

internal class DoOnSecureStartStopLogger(private val label: String) {

    suspend fun createAndRun(collector: FlowCollector<*>, error: Throwable?) {
        SiLabsApplianceController.log.debug { "$label Stop" }
    }
}
