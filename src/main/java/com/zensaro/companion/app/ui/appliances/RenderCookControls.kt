/*
 * Chooses the cook controls shown under the appliance details. Only an ACTIVE or IDLE device shows
 * anything. In SIMPLE_INTENSITY mode it shows the burner intensity read from burnerState. In any
 * other mode, a model that is not a connect hub shows the cavity target temperature, and a connect
 * hub shows nothing. Each of these three branches opens its own replaceable group, so switching to
 * another branch replaces the earlier content.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zensaro.appliance.ApplianceModel
import com.zensaro.model.CookMode
import com.zensaro.model.DeviceState
import com.zensaro.model.TemperatureUnit
import kotlin.jvm.internal.Lambda

internal class RenderCookControls(
    private val state: DeviceState,
    private val mode: CookMode,
    private val model: ApplianceModel,
    private val unitState: State<TemperatureUnit>,
    private val changed: Int,
    private val burnerState: State<*>,
    private val cavityState: State<*>
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    fun renderCookControls(`$composer`: Composer, `$changed`: Int) {
        if ((`$changed` and 11) == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1698587425,
                    `$changed`,
                    -1,
                    "com.zensaro.companion.app.ui.appliances.ApplianceDetailScreen.<anonymous>.<anonymous>.<anonymous> (ApplianceDetailScreen.kt:381)"
                )
            }

            if (state == DeviceState.ACTIVE || state == DeviceState.IDLE) {
                if (mode == CookMode.SIMPLE_INTENSITY) {
                    `$composer`.startReplaceableGroup(529364441)
                    // If burnerState yields no intensity, the group stays empty and nothing is
                    // drawn.
                    val intensity = readBurnerIntensity(burnerState)
                    if (intensity != null) {
                        ManualModeIntensity(
                            intensity,
                            `$composer`,
                            0
                        )
                    }
                    `$composer`.endReplaceableGroup()
                } else if (!model.isConnectHub()) {
                    `$composer`.startReplaceableGroup(529364834)
                    val cavityInfo = cavityInfoOf(cavityState)
                    // Both temperatures stay null when cavityState holds no cavity info, and the
                    // displayed one is taken for whatever unit unitState holds during this
                    // composition.
                    val targetTemp = if (cavityInfo != null)
                        cavityInfo.getTempForUnit(unitState.value)
                    else
                        null
                    val targetCavityTemp = cavityInfoOf(cavityState)?.getTargetCavityTemp()
                    // The last argument ORs 72 with the captured changed value shifted right by 18
                    // and masked with 896. For example, changed = 1 shl 25 gives 128, so 200 is
                    // passed.
                    CavityTargetTemp(
                        targetTemp,
                        targetCavityTemp,
                        unitState,
                        `$composer`,
                        0x0048 or ((changed shr 18) and 896)
                    )
                    `$composer`.endReplaceableGroup()
                } else {
                    // Connect hub models still open and close a group, but it has nothing inside.
                    `$composer`.startReplaceableGroup(529365277)
                    `$composer`.endReplaceableGroup()
                }
            } else if (!(state == DeviceState.UNKNOWN || state == DeviceState.SHUTTING_DOWN)) {
                DeviceState.Companion
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        renderCookControls(p1, p2)
    }
}
