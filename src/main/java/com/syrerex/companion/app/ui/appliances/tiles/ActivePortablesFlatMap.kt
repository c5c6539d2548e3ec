/*
 * Builds the tile stream for active portable appliances. Each one gets its own flow that joins
 * four status streams keyed by its id. Those flows are then merged through ActivePortablesCombine,
 * and the result is forwarded to the collector.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.appliance.applianceType
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private class ActivePortablesFlatMap(val model: ApplianceTilesViewModel) {
    suspend fun invoke(collector: FlowCollector<Any?>, appliances: List<DisplayablePairedAppliance>) {
        // Only appliances whose type is portable and whose tile lifecycle is ACTIVE get a flow;
        // all others are dropped.
        val portableList = appliances.filter { appliance ->
            appliance.pairing.applianceType().isPortable() && appliance.toTileLifecycle() == ApplianceTileLifecycle.ACTIVE
        }
        val flows = portableList.map { appliance ->
            val applianceId = appliance.pairing.applianceId()
            // combine waits until all four sources have emitted at least once, then passes each
            // new set of latest values to ActivePortableModelTransform.
            combine(
                model.applianceStatusUseCase.observeStatus(applianceId),
                model.applianceStatusUseCase.observeStatusDetails(applianceId),
                model.cookTargetsInfoUseCase.observeCookTargets(applianceId),
                model.hardwareErrorsUseCase.observeHardwareErrors(applianceId),
                ActivePortableModelTransform(appliance, applianceId)
            )
        }
        val flow = if (!flows.isEmpty()) {
            val array = flows.toList().toTypedArray<Flow<Any?>>()
            ActivePortablesCombine(array)
        } else {
            // An empty selection still yields one empty list.
            flowOf(emptyList<Any?>())
        }
        collector.emitAll(flow)
    }
}
