/*
 * Supplies the two extra colors of the light app palette: primary2 resolves to the shared frost
 * color and secondary2 is fully transparent.
 */
package com.syrerex.companion.theme

import androidx.compose.ui.graphics.Color
import com.syrerex.common.theme.WeberLightColors
import com.syrerex.common.theme.frost

internal object WeberAppLightColors : WeberLightColors, AppColors {
    private val baseColor = frost
    private val secondaryBaseColor = Color.Transparent

    override val primary2: Color
        get() = baseColor

    override val secondary2: Color
        get() = secondaryBaseColor
}
