package com.zensaro.common.theme

import androidx.compose.ui.graphics.Color

import com.zensaro.common.recipe.RecipeWidgetColors

/**
 * Light defaults; each getter runs on every read, and implementers keep these unless they override
 * them.
 */
interface LightColors : CommonColors {
    override val background: Color
        get() = Color.h
    /**
     * Recipe colors come from RecipeWidgetColors, unchanged by whichever palette implements this.
     */
    override val recipeMint: Color
        get() = RecipeWidgetColors.mint
    override val recipeOcean: Color
        get() = RecipeWidgetColors.ocean
    override val secondaryText: Color
        get() = darkBlueGrey
    override val recipeCream: Color
        get() = RecipeWidgetColors.cream
    override val recipeAmber: Color
        get() = RecipeWidgetColors.amber
    override val recipeSand: Color
        get() = RecipeWidgetColors.sand
    override val recipeSlate: Color
        get() = RecipeWidgetColors.slate
    override val error: Color
        get() = deepRed
    override val recipeBlush: Color
        get() = RecipeWidgetColors.blush
    override val recipeForest: Color
        get() = RecipeWidgetColors.forest
    override val primaryText: Color
        get() = Color.a
    override val surface: Color
        get() = Color.h
    override val card: Color
        get() = Color.h
    override val icon: Color
        get() = Color.a
    override val border: Color
        get() = Color.a
    override val accent: Color
        get() = tan
    override val highlight: Color
        get() = paleTan
    override val onAccent: Color
        get() = Color.h
    override val recipeStone: Color
        get() = RecipeWidgetColors.stone
    /**
     * Always true here; implementers report a light palette unless they override it.
     */
    override val isLight: Boolean
        get() = true
}
