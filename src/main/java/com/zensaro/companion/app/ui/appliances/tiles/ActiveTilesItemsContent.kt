/*
 * Draws one active appliance tile per grid index, copying the model's connectivity, battery, fuel,
 * cavity and cook fields into ActiveApplianceTile, together with the shared temperature unit and
 * callback. Change bits for the scope and the index are filled in only when the caller left them
 * empty. The tile is skipped under the same 0x92 test used by the other tile contents.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zensaro.model.TemperatureUnit

class ActiveTilesItemsContent(
    val models: List<ActiveApplianceTileModel>,
    val unit: TemperatureUnit,
    val callback: Function1<ActiveTileCallbackData, Unit>,
    val flags: Int,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyGridItemScope,
        p2: Int,
        p3: Composer,
        p4: Int,
    ) {
        var p4 = p4
        if ((p4 and 0xe) == 0) {
            p4 = p4 or if (p3.changed(p1)) 0x4 else 0x2
        }

        if ((p4 and 0x70) == 0) {
            p4 = p4 or if (p3.changed(p2)) 0x20 else 0x10
        }
        // The tile is skipped only when the masked bits equal 0x92 and the composer allows
        // skipping. Bits the caller already set are kept as they are.
        if ((p4 and 0x2db) == 0x92 && p3.skipping) {
            p3.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    (699646206), (p4), (-1), ("androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:454)"),
                )
            }

            // p2 must be a valid index into models, or the lookup throws.
            val model = models[p2]
            // dirty is a fixed constant, and changed1 joins two ranges of flags shifted right by 6
            // with a fixed 0x8. For example, flags = 0x4000 shifts to 0x100, which survives the
            // 0x380 mask and not the 0x70000 mask, so changed1 = 0x108.
            ActiveApplianceTile(
                applianceId = model.applianceId,
                name = model.displayName,
                applianceModel = model.model,
                info = model.info,
                batteryLevel = model.batteryLevel,
                bluEdgeConnected = model.bleConnectivity,
                cavityInfo = model.cavityInfo,
                cloudConnectionStatus = model.cloudConnStatus,
                cookTargetsInfo = model.cookTargetsInfo,
                fuelLevel = model.fuelLevel,
                fuelPercent = model.fuelPercent,
                isBatteryCharging = model.isCharging,
                unit = unit,
                wifiConnectionStatus = model.wifiConnectionStatus,
                cookMode = model.cookMode,
                callback = callback,
                composer = p3, dirty = (0x1201200),
                changed1 = (((flags shr 6) and 0x380) or 0x8 or ((flags shr 6) and 0x70000)),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
