/*
 * Draws one rescue or required-OTA tile for each index of an indexed lazy grid section, reading
 * the model at that index and choosing its vertical padding from whether the index is even or odd.
 * Change bits for the scope and the index are filled in first, and the tile is drawn only when the
 * skip test fails.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.dp
import com.zensaro.companion.theme.AppDimensions

class ActiveTilesIndexedContent(
    val models: List<ActiveApplianceTileModel>,
    val dims: AppDimensions,
    val callback: Function1<RescueOrRequiredOtaTileCallbackData, Unit>,
    val flags: Int,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyGridItemScope,
        p2: Int,
        p3: Composer,
        p4: Int,
    ) {
        var p4 = p4
        // Only an empty 3-bit field is resolved: 0x4 if the composer reports a different scope
        // than last time, else 0x2.
        if ((p4 and 0xe) == 0) {
            p4 = p4 or if (p3.changed(p1)) 0x4 else 0x2
        }

        if ((p4 and 0x70) == 0) {
            p4 = p4 or if (p3.changed(p2)) 0x20 else 0x10
        }
        // A worked case: with p4 = 0x80 and both arguments unchanged, p4 becomes 0x92, so the tile
        // is skipped if the composer allows skipping. With p4 = 0 it becomes 0x12 and the tile is
        // drawn.
        if ((p4 and 0x2db) == 0x92 && p3.skipping) {
            p3.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    (1229287273), (p4), (-1), ("androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:487)"),
                )
            }

            // p2 must be a valid index into models; otherwise the list lookup throws.
            val model = models[p2]
            // Index 4 gets dims.tileSpacing on top and 0.dp below, while index 3 gets the reverse.
            val isPrimaryContent = p2 % 2 == 0
            val isSecondaryContent = p2 % 2 == 1
            RescueOrRequiredOtaApplianceTile(
                applianceId = model.applianceId,
                name = model.displayName,
                iconUrl = model.info?.croppedThumbnailUrl,
                progress = model.otaProgress,
                topPadding = if (isPrimaryContent) dims.tileSpacing else 0.dp,
                bottomPadding = if (isSecondaryContent) dims.tileSpacing else 0.dp,
                callback = callback,
                composer = p3,
                dirty = ((flags shr 6) and 0x380000),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
