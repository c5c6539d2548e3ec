/*
 * Pulls the cloud connection status out of each details update and converts it with
 * toCloudConnStatus.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.CloudConnStatus
import com.syrerex.util.toCloudConnStatus
import kotlinx.coroutines.flow.FlowCollector

class CloudConnStatusCollector(private val collector: FlowCollector<CloudConnStatus?>) :
    FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        // A null details object or a missing cloudConnectionStatus gives null, and that null is
        // still emitted rather than skipped.
        val mappedStatus = value?.cloudConnectionStatus?.toCloudConnStatus()
        collector.emit(mappedStatus)
    }
}
