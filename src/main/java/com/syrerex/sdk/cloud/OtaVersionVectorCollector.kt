/*
 * Passes on the otaVersionVector of each details update unchanged.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.version.VersionVector
import kotlinx.coroutines.flow.FlowCollector

internal class OtaVersionVectorCollector(private val collector: FlowCollector<VersionVector?>) :
    FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        // If the update itself is null, null is emitted in its place rather than being dropped.
        val status = value?.otaVersionVector
        collector.emit(status)
    }
}
