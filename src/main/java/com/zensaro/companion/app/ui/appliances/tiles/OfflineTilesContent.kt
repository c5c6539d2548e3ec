/*
 * Draws one tile of the offline section of a two-column grid, choosing per model between a rescue
 * or required-OTA tile and an offline tile. The column is found by adding the sizes of the active,
 * other and shutting-down lists to the index, so the padding stays in step with the sections
 * before it. Each branch sits in its own replaceable group with a distinct key, so the composer
 * can switch tile kinds when isRescueOrRequiredOtaRunning changes. The rescue tile gets callback,
 * while the offline tile gets callback2.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.dp
import com.zensaro.companion.theme.AppDimensions

class OfflineTilesContent(
    val models: List<OfflineApplianceTileModel>,
    val activeModels: List<ActiveApplianceTileModel>,
    val otherModels: List<ApplianceTileModel>,
    val thirdModels: List<ShuttingDownApplianceTileModel>,
    val dims: AppDimensions,
    val callback: Function1<RescueOrRequiredOtaTileCallbackData, Unit>,
    val flags: Int,
    val callback2: Function1<OfflineTileCallbackData, Unit>,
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
        // The tile is skipped only when the masked change bits equal 0x92 and the composer allows
        // skipping.
        if ((p4 and 0x2db) == 0x92 && p3.skipping) {
            p3.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    (1229287273), (p4), (-1), ("androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:487)"),
                )
            }

            // p2 must be a valid index into models, or the lookup throws.
            val model = models[p2]
            // Column in the two-column grid, counting the tiles of the sections placed before this one
            val columnIndex = (activeModels.size + otherModels.size + thirdModels.size + p2) % 2
            // A worked case: with 3 active, 2 other and 0 shutting-down tiles, p2 = 0 gives (5 +
            // 0) % 2 = 1, so the first offline tile has only bottom spacing.
            val isPrimaryContent = columnIndex == 0
            val isSecondaryContent = columnIndex == 1
            // Every start of a replaceable group is matched by an end in the same branch. Dropping
            // either call would leave the composer's groups unbalanced.
            if (model.isRescueOrRequiredOtaRunning) {
                p3.startReplaceableGroup((176566018))
                RescueOrRequiredOtaApplianceTile(
                    applianceId = model.applianceId,
                    name = model.displayName,
                    iconUrl = model.info?.croppedThumbnailUrl,
                    progress = model.otaProgress,
                    topPadding = if (isPrimaryContent) dims.tileSpacing else 0.dp,
                    bottomPadding = if (isSecondaryContent) dims.tileSpacing else 0.dp,
                    callback = callback,
                    composer = p3, dirty = ((flags shr 6) and 0x380000),
                )
                p3.endReplaceableGroup()
            } else {
                p3.startReplaceableGroup((176566755))
                // Only the 0x70000 bits of flags shifted right by 6 reach this tile; for example,
                // flags = 0x400000 gives dirty = 0x10000.
                OfflineApplianceTile(
                    applianceId = model.applianceId,
                    name = model.displayName,
                    iconUrl = model.info?.croppedThumbnailUrl,
                    topPadding = if (isPrimaryContent) dims.tileSpacing else 0.dp,
                    bottomPadding = if (isSecondaryContent) dims.tileSpacing else 0.dp,
                    callback = callback2,
                    composer = p3, dirty = ((0x0) or ((flags shr 6) and 0x70000)),
                )
                p3.endReplaceableGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
