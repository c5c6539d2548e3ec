package com.zensaro.sdk.cloud

import com.zensaro.cookhistory.SessionSnapshots
import com.zensaro.model.SlottedCookTarget
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] for [CapabilityFilterFlow]: keeps only slotted cook targets whose slot index
 * is below the appliance's probe count.
 */
internal class CapabilityFilterCollector(
    private val collector: FlowCollector<SessionSnapshots>,
    private val controller: SaberController,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val snapshots = (value as SessionSnapshots)
            .run {
                copy(
                    slots = slots.filterKeys {
                        // Keys that are not SlottedCookTarget are always dropped. With null
                        // capabilities or a null probeCount, every slot is dropped. With
                        // probeCount 2, only slot indices 0 and 1 remain.
                        it is SlottedCookTarget &&
                            controller.capabilities?.probeCount?.let { probeCount -> it.slotIndex < probeCount } == true
                    }
                )
            }

        collector.emit(snapshots)
    }
}
