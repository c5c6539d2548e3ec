/*
 * Singleton light palette serving as both WeberLightColors and AppColors, with its own primary and
 * secondary colors.
 */
package com.zensaro.companion.theme

import androidx.compose.ui.graphics.Color
import com.zensaro.common.theme.PrimaryLight
import com.zensaro.common.theme.WeberLightColors

object WeberAppLightColors : WeberLightColors, AppColors {

    override val primaryColor: Color = PrimaryLight

    override val secondaryColor: Color = Color.h
}
