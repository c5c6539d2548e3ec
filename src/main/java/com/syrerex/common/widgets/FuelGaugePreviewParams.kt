/*
 * Pairs an ApkStyle with a fuel percentage for one gauge preview.
 */
package com.syrerex.common.widgets

import com.syrerex.common.ui.ApkStyle

internal data class FuelGaugePreviewParams(
    val apkStyle: ApkStyle,
    val fuelPercent: Int,
)
