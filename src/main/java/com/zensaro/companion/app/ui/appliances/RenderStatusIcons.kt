/*
 * Fills the status icons slot by passing the captured appliance, battery, connectivity, cloud,
 * fuel and Wi-Fi values to applianceStatusIcons. connectivity is a State whose value is read at
 * composition time, while the other values are fixed when the object is built.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zensaro.appliance.ApplianceModel
import com.zensaro.common.widgets.applianceStatusIcons
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.CloudConnStatus
import com.zensaro.model.FuelIndicator
import com.zensaro.model.FuelPercent
import com.zensaro.model.WifiConnectionStatus
import kotlin.jvm.internal.Lambda

internal class RenderStatusIcons(
    private val model: ApplianceModel,
    private val batteryLevel: Int?,
    private val connectivity: State<ApplianceConnectivity>,
    private val status: CloudConnStatus,
    private val indicator: FuelIndicator,
    private val percent: FuelPercent,
    private val batteryCharging: Boolean?,
    private val status1: WifiConnectionStatus,
    private val flags: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    fun renderStatusIcons(`$composer`: Composer, `$changed`: Int) {
        // Skips the body when the changed bits masked with 11 equal 2 and the composer is
        // skipping.
        if ((`$changed` and 11) == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1900061473,
                    `$changed`,
                    -1,
                    "com.zensaro.companion.app.ui.appliances.ApplianceDetailScreen.<anonymous>.<anonymous>.<anonymous> (ApplianceDetailScreen.kt:361)"
                )
            }

            // The ninth argument is true for every model except ApplianceModel.Grill.SmokeFire.
            // The last argument ORs the constant 262152 with six shifted and masked slices of
            // flags. With flags = 0 every slice is 0, so exactly 262152 is passed.
            applianceStatusIcons(
                model,
                batteryLevel,
                connectivity.value,
                status,
                indicator,
                percent,
                batteryCharging,
                status1,
                model !is ApplianceModel.Grill.SmokeFire,
                `$composer`,
                ((flags shr 18) and 112) or 262152 or ((flags shr 9) and 7168) or ((flags shr 15) and 57344) or
                    ((flags shr 6) and 3670016) or ((flags shl 6) and 29360128)
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        renderStatusIcons(p1, p2)
    }
}
