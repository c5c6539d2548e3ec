/*
 * Maps each cook-status update to its cook mode, emitting null when the status, its inner cook
 * status or the mode is null.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.model.CookMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CookModeFlow(
    private val upstream: Flow<ApplianceController.ApplianceCookStatus?>
) : Flow<CookMode?> {

    override suspend fun collect(collector: FlowCollector<CookMode?>) {
        upstream.collect {
            // Each upstream item yields exactly one emission, so nulls are forwarded, not dropped.
            collector.emit(it?.cookStatus?.mode)
        }
    }
}
