/*
 * Emits true for each OtaStatus that is both in progress and Bluetooth-based, and false otherwise;
 * isBle is checked only when isInProgress holds.
 */
package com.syrerex.sdk.cloud

import com.syrerex.OtaStatus
import com.syrerex.isBle
import com.syrerex.isInProgress
import kotlinx.coroutines.flow.FlowCollector

internal class DoOnSecureStartMapCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<OtaStatus> {

    override suspend fun emit(value: OtaStatus) {
        val ss = value.isInProgress() && value.isBle()
        downstream.emit(ss)
    }
}
