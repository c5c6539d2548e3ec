/*
 * Wraps a downstream collector and forwards a value only when, as a GenericAppliancePayload, it
 * passes hasRequiredFields with all four requirements set. Any other value is dropped. Every value
 * is cast first, so a value that is not a GenericAppliancePayload throws ClassCastException.
 */
package com.syrerex.companion.analytics

import com.syrerex.analytics.GenericAppliancePayload
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class WirelessProbeFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val t = value as GenericAppliancePayload
        if (with(AnalyticsPayloadWorker) {
                t.hasRequiredFields(
                    requireApplianceModel = true,
                    requireApplianceSerial = true,
                    requireProductSerial = true,
                    requireSku = true,
                )
            }
        ) {
            collector.emit(value)
        }
    }
}
