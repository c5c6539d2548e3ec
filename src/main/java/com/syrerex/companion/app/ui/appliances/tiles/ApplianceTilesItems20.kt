/*
 * Draws one shutting-down appliance tile in a lazy grid slot. invoke fills in change flags for the
 * scope and the index, and returns early when the composer allows a skip. Otherwise it renders
 * items[index] through shuttingDownApplianceTile, with horizontal padding from dimensions and
 * content as the tap handler that receives a String. The tile offers no remove action. The replace
 * group opened before the tile is closed right after it.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.syrerex.companion.app.ui.appliances.shuttingDownApplianceTile
import com.syrerex.companion.theme.AppDimensions

/** Compose lazy grid item content. */
class ApplianceTilesItems20(
    private val items: List<ShuttingDownApplianceTileModel>,
    private val dimensions: AppDimensions,
    private val content: (String) -> Unit,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(
        lazyGridItemScope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        i: Int,
    ) {
        var i: Int = i
        // Unset scope bits (0x06) mean the caller did not report them, so ask the composer and
        // store 0x04 if changed or 0x02 if unchanged.
        if ((i and 0x06) == 0) {
            i = i or (if (composer.changed(lazyGridItemScope)) 0x04 else 0x02)
        }
        // The index works the same way in bits 0x30, storing 0x20 if changed or 0x10 if the same.
        if ((i and 0x30) == 0) {
            i = i or (if (composer.changed(index)) 0x20 else 0x10)
        }
        // When the masked flags equal 0x92, both inputs are unchanged and the composer may skip;
        // skipToGroupEnd keeps its position consistent.
        if (!composer.shouldExecute((i and 0x93) != 0x92, i and 1)) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(-1117249557, i, -1, "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:539)")
        val item: ShuttingDownApplianceTileModel = items[index]
        composer.startReplaceGroup(-1127789408)
        shuttingDownApplianceTile(
            modifier = Modifier.padding(horizontal = dimensions.horizontalPadding),
            applianceId = item.applianceId,
            displayName = item.displayName,
            iconUrl = item.info?.smallImageUrl,
            onRemoveTile = null,
            onShuttingDownTap = content,
            composer = composer,
            0,
            16,
        )
        composer.endReplaceGroup()
        if (isTraceInProgress()) traceEventEnd()
    }
}
