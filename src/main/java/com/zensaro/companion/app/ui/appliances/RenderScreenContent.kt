/*
 * Builds the body of the appliance detail screen by giving ApplianceDetailsAndStatus a title and
 * four slot lambdas: the appliance image, the status icons, the smoke temperature and the cook
 * controls. The values the slots need are captured in this object's fields and handed down into
 * the matching Render class. The shared State objects (connectivity, unitState, cavityState,
 * burnerState) are therefore read only when those slots run, not here.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zensaro.appliance.ApplianceModel
import com.zensaro.companion.widgets.ApplianceDetailsAndStatus
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.CloudConnStatus
import com.zensaro.model.CookMode
import com.zensaro.model.DeviceState
import com.zensaro.model.FuelIndicator
import com.zensaro.model.FuelPercent
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.WifiConnectionStatus
import com.zensaro.recipe.data.ApplianceInfo
import kotlin.jvm.internal.Lambda

/**
 * integer becomes the battery level for RenderStatusIcons. flags and changed serve only as sources
 * of bits for the last argument of child calls: flags goes to the status icons and changed goes to
 * the cook controls.
 */
internal class RenderScreenContent(
    private val title: String,
    private val info: ApplianceInfo,
    private val model: ApplianceModel,
    private val integer: Int?,
    private val connectivity: State<ApplianceConnectivity>,
    private val cloudStatus: CloudConnStatus,
    private val indicator: FuelIndicator,
    private val percent: FuelPercent,
    private val batteryCharging: Boolean?,
    private val wifiStatus: WifiConnectionStatus,
    private val flags: Int,
    private val mode: CookMode,
    private val unitState: State<TemperatureUnit>,
    private val cavityState: State<*>,
    private val state: DeviceState,
    private val changed: Int,
    private val burnerState: State<*>
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    fun renderScreenContent(`$composer`: Composer, `$changed`: Int) {
        // The same skip rule as in the slot classes applies: masked changed bits equal to 2
        // together with a skipping composer skip the whole body.
        if ((`$changed` and 11) == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    35676730,
                    `$changed`,
                    -1,
                    "com.zensaro.companion.app.ui.appliances.ApplianceDetailScreen.<anonymous>.<anonymous> (ApplianceDetailScreen.kt:352)"
                )
            }

            // Each composableLambda key equals the trace key used inside the class it wraps, and
            // the true argument marks the slot as tracked. These stable keys let Compose match
            // each slot to its earlier composition.
            ApplianceDetailsAndStatus(
                title,
                composableLambda(
                    `$composer`,
                    -595581374,
                    true,
                    RenderApplianceImage(info)
                ),
                composableLambda(
                    `$composer`,
                    1900061473,
                    true,
                    RenderStatusIcons(
                        model = model,
                        batteryLevel = integer,
                        connectivity = connectivity,
                        status = cloudStatus,
                        indicator = indicator,
                        percent = percent,
                        batteryCharging = batteryCharging,
                        status1 = wifiStatus,
                        flags = flags
                    )
                ),
                composableLambda(
                    `$composer`,
                    100737024,
                    true,
                    RenderSmokeTemperature(mode, unitState, cavityState)
                ),
                composableLambda(
                    `$composer`,
                    -1698587425,
                    true,
                    RenderCookControls(state, mode, model, unitState, changed, burnerState, cavityState)
                ),
                `$composer`,
                0x6db0
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        renderScreenContent(p1, p2)
    }
}
