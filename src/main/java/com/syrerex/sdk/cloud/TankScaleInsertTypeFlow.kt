/*
 * Presents a details flow as a flow of tank scale insert types. Each collect call collects source
 * through TankScaleInsertTypeCollector.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.appliance.TankScaleInsertType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TankScaleInsertTypeFlow(private val source: Flow<ApplianceStatusDetails?>): Flow<TankScaleInsertType?> {
    override suspend fun collect(collector: FlowCollector<TankScaleInsertType?>) = source.collect(TankScaleInsertTypeCollector(collector))
}
