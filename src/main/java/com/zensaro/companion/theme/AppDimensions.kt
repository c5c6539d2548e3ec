/*
 * Extends the common dimensions with default slider sizes of 95 dp by 170 dp, which implementers
 * may override.
 */
package com.zensaro.companion.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zensaro.common.theme.CommonDimensions

interface AppDimensions : CommonDimensions {
    val sliderWidth: Dp
        get() = 95.dp
    val sliderHeight: Dp
        get() = 170.dp
}
