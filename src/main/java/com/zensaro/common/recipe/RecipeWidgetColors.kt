/*
 * Holds eighteen named Color constants in one shared object. Each is a packed ARGB long with alpha
 * FF, so all are fully opaque, and callers read them directly as properties such as
 * RecipeWidgetColors.sand.
 */
package com.zensaro.common.recipe

import androidx.compose.ui.graphics.Color

object RecipeWidgetColors {
    val sand = Color(0xFFF7ECEC)
    val slate = Color(0xFF893838)
    val mint = Color(0xFFF2F5EE)
    val ocean = Color(0xFF5A7634)
    val blush = Color(0xFFECF1F1)
    val forest = Color(0xFF33676C)
    val cream = Color(0xFFF5EDE9)
    val amber = Color(0xFF9D4D1F)
    val stone = Color(0xFF665C5C)
    val teal = Color(0xFF1F1A1A)
    val lavender = Color(0xFFBF6363)
    val navy = Color(0xFF1F2417)
    val sage = Color(0xFF6D8E3E)
    val umber = Color(0xFF192224)
    val mauve = Color(0xFF458B92)
    val pine = Color(0xFF211D19)
    val peach = Color(0xFFC86228)
    val steel = Color(0xFF827373)
}
