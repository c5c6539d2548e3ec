/*
 * Presents a details flow as a flow of cloud connection statuses. Every collect call collects
 * source once through CloudConnStatusCollector.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.CloudConnStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CloudConnStatusFlow(private val source: Flow<ApplianceStatusDetails?>): Flow<CloudConnStatus?> {
    override suspend fun collect(collector: FlowCollector<CloudConnStatus?>) = source.collect(CloudConnStatusCollector(collector))
}
