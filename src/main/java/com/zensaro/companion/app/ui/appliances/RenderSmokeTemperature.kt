/*
 * Fills the smoke status slot. Only when the captured mode is SMOKE does it draw
 * ApplianceCookStatus, using the cavity info from cavityState and the current unit from unitState.
 * In any other mode the slot composes nothing.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zensaro.model.CookMode
import com.zensaro.model.TemperatureUnit
import kotlin.jvm.internal.Lambda

internal class RenderSmokeTemperature(
    private val mode: CookMode,
    private val unitState: State<TemperatureUnit>,
    private val cavityState: State<*>
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    fun renderSmokeTemperature(`$composer`: Composer, `$changed`: Int) {
        if ((`$changed` and 11) == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    100737024,
                    `$changed`,
                    -1,
                    "com.zensaro.companion.app.ui.appliances.ApplianceDetailScreen.<anonymous>.<anonymous>.<anonymous> (ApplianceDetailScreen.kt:376)"
                )
            }

            // The cavity info may be null and is passed on as it is. unitState is read during this
            // composition, so a change of unit causes this slot to recompose.
            if (mode == CookMode.SMOKE) {
                ApplianceCookStatus(
                    cavityInfoOf(cavityState),
                    unitState.value,
                    `$composer`,
                    8
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        renderSmokeTemperature(p1, p2)
    }
}
