/*
 * Extracts the stop-cooking countdown Duration from status-details updates.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StopCookingCountDownFlow(
    private val upstream: Flow<ApplianceStatusDetails?>
) : Flow<Duration> {

    override suspend fun collect(collector: FlowCollector<Duration>) {
        upstream.collect {
            // Updates with null details or a null countdown are skipped, so collectors receive
            // only non-null durations and may get fewer items than upstream.
            it?.stopCookingCountDown?.let { collector.emit(it) }
        }
    }
}
