/*
 * Maps each emission of the appliance's displayable probe slots to a map holding only entries
 * keyed by a PortableProbeTarget, rekeyed by that target's serial number, with slot values
 * unchanged.
 */
package com.syrerex.companion.appliance

import com.syrerex.cook.GetDisplayableProbeSlotsUseCase
import com.syrerex.model.PortableProbeTarget
import kotlinx.coroutines.flow.map

/**
 * Emits the appliance's probe slots whose targets are portable probes, keyed by
 * [PortableProbeTarget.serialNumber].
 */
class GetLinkedProbesForApplianceUseCase(
    private val getDisplayableProbeSlotsUseCase: GetDisplayableProbeSlotsUseCase,
) {
    /**
     * If two portable targets share a serial number, mapKeys keeps only the later entry in
     * iteration order.
     */
    operator fun invoke(applianceId: String) =
        getDisplayableProbeSlotsUseCase(applianceId).map { slots ->
            slots
                .filterKeys { it is PortableProbeTarget }
                .mapKeys { (target, _) -> (target as PortableProbeTarget).serialNumber }
        }
}
