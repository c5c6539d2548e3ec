/*
 * Produces a live boolean that says whether an appliance should offer the EMEA tank insert type.
 * It is true only when the appliance's reported capabilities allow tank-scale inserts and its
 * reported region is an EMEA region. flatMapLatest drops the old telemetry stream and follows the
 * new one whenever the repository for the id changes.
 */
package com.syrerex.appliance

import com.syrerex.ApplianceController.Region
import com.syrerex.ApplianceRepositories
import com.syrerex.model.OtherApplianceCapabilities
import com.syrerex.model.knownValueOrNull
import com.syrerex.util.supportsTankScaleInsertType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Holds no state of its own. While no repository exists for the id, the flow emits a single false.
 */
class ShouldSupportEmeaInsertTypeUseCase {
    /**
     * Observes whether the specified appliance should support EMEA tank insert type.
     *
     * @param applianceId The ID of the appliance to check
     * @return Flow emitting true if EMEA insert type is supported, false otherwise
     */
    operator fun invoke(applianceId: String): Flow<Boolean> =
        ApplianceRepositories.observe(applianceId).flatMapLatest { applianceRepository ->
            applianceRepository?.observeLastSeen()?.map { deviceTelemetry ->

                @Suppress("UNCHECKED_CAST")
                val supportsTankScaleInsertFeature =
                    (deviceTelemetry?.otherCapabilities?.knownValueOrNull() as List<OtherApplianceCapabilities>?)
                        ?.let { list ->
                            list.supportsTankScaleInsertType
                        } == true

                // Missing telemetry or a missing region counts as not EMEA.
                val supportsEmeaTank = deviceTelemetry?.region?.let { devRegion ->
                    devRegion.checkEmeaRegion()
                } ?: false
                // For example, a capability list that allows inserts with region US_CANADA gives
                // false, and the same list with region FRANCE gives true.
                return@map supportsTankScaleInsertFeature && supportsEmeaTank
            } ?: flowOf(false)
        }
}

/**
 * Whether the region is one of the EMEA regions.
 */
private fun Region.checkEmeaRegion(): Boolean =
    when (this) {
        // Every Region entry appears in one of the two branches and there is no else. Adding a
        // Region constant therefore stops this when from compiling until the new entry is placed
        // on one side.
        Region.GREAT_BRITAIN,
        Region.EUROPE,
        Region.CENTRAL_EU,
        Region.GERMANY_AUSTRIA,
        Region.SWITZERLAND,
        Region.SWEDEN_ICELAND,
        Region.DENMARK,
        Region.SLOVAKIA_POLAND_CZECH,
        Region.RUSSIA,
        Region.ISRAEL,
        Region.QATAR_AE,
        Region.FRANCE,
        Region.ITALY,
        Region.SPAIN_PORTUGAL,
        Region.NORDIC,
        Region.DNFLE,
        Region.POLAND,
        Region.CZECH_SLOVAKIA,
        Region.BELGIUM_LUXEMBOURG,
        Region.NETHERLANDS,
        Region.SOUTH_AFRICA,
            -> true

        // UNKNOWN is on the false side, so an unrecognised region never turns on the EMEA insert
        // type.
        Region.UNKNOWN,
        Region.JAPAN,
        Region.NEW_ZEALAND,
        Region.AUSTRALIA,
        Region.SOUTH_KOREA,
        Region.ASIA,
        Region.MEXICO,
        Region.US_CANADA,
        Region.COLUMBIA,
        Region.CHILE,
            -> false
    }
