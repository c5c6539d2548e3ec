/*
 * Extracts the cook mode from each cook status and forwards it downstream.
 */
package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.model.CookMode
import kotlinx.coroutines.flow.FlowCollector

class CookModeFlowCollector<T>(private val downstream: FlowCollector<CookMode?>) : FlowCollector<T> {

    /**
     * A null cook status or null cookStatus emits null instead of dropping the value.
     */
    override suspend fun emit(applianceCookStatus: T) {
        downstream.emit(
                value = (applianceCookStatus as ApplianceController.ApplianceCookStatus?)?.cookStatus?.mode
        )
    }
}
