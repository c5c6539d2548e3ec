package com.zensaro.common.theme

import androidx.compose.ui.graphics.Color
import com.zensaro.common.recipe.RecipeWidgetColors

/**
 * Covers only part of CommonColors; implementers must still provide the rest, such as tertiary,
 * secondaryContainer and the arrays.
 */
interface DarkColors : CommonColors {
    override val onSecondaryContainer: Color get () = getGray12()
    override val isLight: Boolean get () = false
    /**
     * Several values come from RecipeWidgetColors, so editing that palette also changes these dark
     * colors.
     */
    override val surface: Color get () = RecipeWidgetColors.navy
    override val background get () = getRed()
    override val onBackground: Color get () = RecipeWidgetColors.pine
    override val onPrimaryContainer: Color get () = RecipeWidgetColors.lavender
    override val outline: Color get () = Color.h()
    override val onTertiary: Color get () = RecipeWidgetColors.umber
    override val outlineVariant: Color get () = RecipeWidgetColors.mauve
    override val scrim: Color get () = Color.h()
    override val error: Color get () = Color.a()
    override val primaryContainer get () = Color.a()
    override val primary: Color get () = Color.h()
    override val secondary: Color get () = getGray3A()
    override val tertiaryContainer: Color get () = getGray4A()
    override val onError: Color get () = RecipeWidgetColors.steel
    override val onPrimary: Color get () = getGray12()
    override val onSurface: Color get () = Color.h()
    override val onSecondary: Color get () = RecipeWidgetColors.slate
    override val secondaryVariant: Color get () = RecipeWidgetColors.sage
    override val primaryVariant: Color get () = RecipeWidgetColors.sand
}
