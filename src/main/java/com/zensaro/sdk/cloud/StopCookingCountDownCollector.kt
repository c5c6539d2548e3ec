/*
 * Forwards each status's stopCookingCountDown Duration downstream, skipping statuses that are null
 * or carry no countdown, so the downstream never receives null.
 */
package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import java.time.Duration
import kotlinx.coroutines.flow.FlowCollector

class StopCookingCountDownCollector<T>(
    private val collector: FlowCollector<Duration>,
) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        value?.stopCookingCountDown?.let { collector.emit(it) }
    }
}
