/*
 * Dark colour set: inherits the common dark palette and maps primary2 to deepBlue and secondary2
 * to ice.
 */
package com.syrerex.companion.theme

import androidx.compose.ui.graphics.Color

import com.syrerex.common.theme.WeberDarkColors
import com.syrerex.common.theme.deepBlue
import com.syrerex.common.theme.ice

object WeberAppDarkColors : WeberDarkColors, AppColors {
    private val baseColor = deepBlue
    private val secondaryBaseColor = ice

    override val secondary2: Color
        get() = secondaryBaseColor

    override val primary2: Color
        get() = baseColor
}
