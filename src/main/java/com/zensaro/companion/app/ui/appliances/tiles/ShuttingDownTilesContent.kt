/*
 * Draws one inactive tile per shutting-down appliance, with background alpha 0.5, profile opening
 * enabled, a description loaded from string resources and a fixed color. Its column counts the
 * active and other tiles placed before this section, so the top or bottom spacing continues the
 * two-column pattern. The skip test and the filling of change bits work the same way as in the
 * other tile contents.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zensaro.companion.theme.AppDimensions
import com.syrerex.connect.R

class ShuttingDownTilesContent(
    val models: List<ShuttingDownApplianceTileModel>,
    val activeModels: List<ActiveApplianceTileModel>,
    val otherModels: List<ApplianceTileModel>,
    val dims: AppDimensions,
    val callback: Function1<InactiveTileCallbackData, Unit>,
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
            val columnIndex = (activeModels.size + otherModels.size + p2) % 2
            // A worked case: with 1 active tile, 0 other tiles and p2 = 0, columnIndex is 1, so
            // this tile has only bottom spacing.
            val isPrimaryContent = columnIndex == 0
            val isSecondaryContent = columnIndex == 1
            // changed1 keeps only the 0xe bits of flags shifted right by 21; for example, flags =
            // 0x400000 gives changed1 = 0x2.
            InactiveApplianceTile(
                applianceId = model.applianceId,
                backgroundAlpha = 0.5f,
                canOpenProfile = true,
                name = model.displayName,
                description = stringResource(R.string.shutting_down_tile_title, p3, 0),
                color = Color.Companion.g(),
                iconUrl = model.info?.croppedThumbnailUrl,
                topPadding = if (isPrimaryContent) dims.tileSpacing else 0.dp,
                bottomPadding = if (isSecondaryContent) dims.tileSpacing else 0.dp,
                callback = callback,
                composer = p3, dirty = (0x301b0), changed1 = ((flags shr 21) and 0xe),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
