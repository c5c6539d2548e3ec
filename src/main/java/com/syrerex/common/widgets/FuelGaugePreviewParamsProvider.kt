/*
 * Supplies Compose preview parameters for every ApkStyle, each paired with the fuel levels from 0
 * to 100 percent in steps of ten. That gives eleven previews per style, listed style by style.
 */
package com.syrerex.common.widgets

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.syrerex.common.ui.ApkStyle

private class FuelGaugePreviewParamsProvider : PreviewParameterProvider<FuelGaugePreviewParams> {
    private val fuelPercents = sequenceOf(0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100)

    override val values: Sequence<FuelGaugePreviewParams> = buildList {
        ApkStyle.entries.forEach { apkStyle ->
            addAll(fuelPercents.map { fuelPercent ->
                FuelGaugePreviewParams(
                    apkStyle = apkStyle,
                    fuelPercent = fuelPercent,
                )
            })
        }
    }.asSequence()
}
