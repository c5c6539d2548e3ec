package com.syrerex.companion.analytics

import com.syrerex.analytics.GenericAppliancePayload
import kotlinx.coroutines.flow.Flow

/**
 * Crea el array de resultados, uno por flujo, para combinar los payloads.
 */
class WirelessProbeArrayFactory(
    private val flows: Array<Flow<GenericAppliancePayload>>,
) : () -> Array<GenericAppliancePayload?> {
    /**
     * Slots stay null until their flow emits; size matches flows so indexes line up.
     */
    override fun invoke(): Array<GenericAppliancePayload?> = arrayOfNulls(flows.size)

}
