/*
 * Draws one offline appliance tile in a lazy grid slot and picks between two tile composables
 * based on the item's state. invoke resolves change flags for the scope and the index, and may
 * skip. It then reads items[index]. If isRescueOrRequiredOtaRunning is true, it renders
 * inactiveRescueOrRequiredOtaApplianceTile with otaProgress and onRequiredOtaTap. If not, it
 * renders offlineApplianceTile with onOfflineTap. Both tiles get padding from dimensions, the id,
 * the name and the icon URL, and neither gets a remove action.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.syrerex.companion.app.ui.appliances.inactiveRescueOrRequiredOtaApplianceTile
import com.syrerex.companion.app.ui.appliances.offlineApplianceTile
import com.syrerex.companion.theme.AppDimensions

/** Compose lazy grid item content. */
class ApplianceTilesItems25(
    private val items: List<OfflineApplianceTileModel>,
    private val dimensions: AppDimensions,
    private val onRequiredOtaTap: (String) -> Unit,
    private val onOfflineTap: (String) -> Unit,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(
        lazyGridItemScope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        i: Int,
    ) {
        var i: Int = i
        // Unset scope bits mean the caller gave no answer, so compare with the composer and store
        // 0x04 if changed or 0x02 if not.
        if ((i and 0x06) == 0) {
            i = i or (if (composer.changed(lazyGridItemScope)) 0x04 else 0x02)
        }
        // The index is handled the same way in bits 0x30: 0x20 means changed and 0x10 means the
        // same.
        if ((i and 0x30) == 0) {
            i = i or (if (composer.changed(index)) 0x20 else 0x10)
        }
        // If the masked flags show both inputs unchanged and the composer allows a skip, jump past
        // this group without redrawing.
        if (!composer.shouldExecute((i and 0x93) != 0x92, i and 1)) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(-1117249557, i, -1, "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:539)")
        // The list lookup throws for an index out of range; a null info gives a null iconUrl.
        val item: OfflineApplianceTileModel = items[index]
        composer.startReplaceGroup(2043228539)

        // Each branch has its own replace group with a different key, so flipping between the OTA
        // tile and the offline tile replaces the content rather than reusing the other branch's
        // state.
        if (item.isRescueOrRequiredOtaRunning) {
            composer.startReplaceGroup(2043270326)
            inactiveRescueOrRequiredOtaApplianceTile(
                modifier = Modifier.padding(horizontal = dimensions.horizontalPadding),
                applianceId = item.applianceId,
                displayName = item.displayName,
                iconUrl = item.info?.smallImageUrl,
                onRemoveTile = null,
                otaProgress = item.otaProgress,
                onRequiredOtaTap = onRequiredOtaTap,
                composer = composer,
                0,
                16,
            )
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(2043899316)
            offlineApplianceTile(
                modifier = Modifier.padding(horizontal = dimensions.horizontalPadding),
                applianceId = item.applianceId,
                displayName = item.displayName,
                iconUrl = item.info?.smallImageUrl,
                onRemoveTile = null,
                onOfflineTap = onOfflineTap,
                composer = composer,
                0,
                16,
            )
            composer.endReplaceGroup()
        }
        // Closes the outer group opened before the branch, after whichever inner group was used.
        composer.endReplaceGroup()
        if (isTraceInProgress()) traceEventEnd()
    }
}
