/*
 * Passes on each status update's otaVersionVector. It emits null when the status is null or
 * carries no vector.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.version.VersionVector
import kotlinx.coroutines.flow.FlowCollector

public class OtaVersionVectorCollector(
    private val collector: FlowCollector<VersionVector?>,
) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        collector.emit(value?.otaVersionVector)
    }
}
