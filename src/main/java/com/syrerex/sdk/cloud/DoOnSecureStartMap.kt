/*
 * Turns an OtaStatus flow into a Boolean flow by collecting it through
 * DoOnSecureStartMapCollector.
 */
package com.syrerex.sdk.cloud

import com.syrerex.OtaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DoOnSecureStartMap(
    private val source: Flow<OtaStatus>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(DoOnSecureStartMapCollector(collector))
    }
}
