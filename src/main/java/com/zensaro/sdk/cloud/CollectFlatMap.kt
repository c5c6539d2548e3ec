/*
 * Emits every request from otaJobFlow when value is true, suspending until that flow completes;
 * otherwise emits a single OtaJobRequest.Idle.
 */
package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.ota.OtaJobRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun SaberController.collectFlatMap(collector: FlowCollector<OtaJobRequest>, value: Boolean) {
    val f: Flow<OtaJobRequest> = if (value) this.otaJobFlow else flowOf(OtaJobRequest.Idle)
    collector.emitAll(f)
}
