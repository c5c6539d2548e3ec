/*
 * Draws the appliance picture slot of the detail screen. It renders ApplianceImage for the
 * captured ApplianceInfo at a fixed 45 dp size, with optional trace markers around it, or skips
 * the body when Compose reports that nothing changed.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zensaro.companion.app.ui.widgets.ApplianceImage
import com.zensaro.recipe.data.ApplianceInfo
import kotlin.jvm.internal.Lambda

internal class RenderApplianceImage(
    private val info: ApplianceInfo
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    fun renderApplianceImage(`$composer`: Composer, `$changed`: Int) {
        // The body is skipped only when the changed bits masked with 11 equal 2 and the composer
        // is already skipping, so the earlier output is kept.
        if ((`$changed` and 11) == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            // The trace key equals the key that RenderScreenContent passes to composableLambda for
            // this slot, and the same check guards both the start and the end.
            if (isTraceInProgress()) {
                traceEventStart(
                    -595581374,
                    `$changed`,
                    -1,
                    "com.zensaro.companion.app.ui.appliances.ApplianceDetailScreen.<anonymous>.<anonymous>.<anonymous> (ApplianceDetailScreen.kt:355)"
                )
            }

            ApplianceImage(
                info,
                null,
                null,
                Modifier.size(45.dp),
                `$composer`,
                0x0c08,
                6
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        renderApplianceImage(p1, p2)
    }
}
