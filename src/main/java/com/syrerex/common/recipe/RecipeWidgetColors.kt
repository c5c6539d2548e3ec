/*
 * Holds a fixed palette of 22 colors, all fully opaque because each ARGB value starts with FF. Ten
 * of them are public, and the other twelve are private to the object.
 */
package com.syrerex.common.recipe

import androidx.compose.ui.graphics.Color

/**
 * As with any Kotlin object, these values are created once, on first access, and then shared by
 * every caller.
 */
object RecipeWidgetColors {
  val paletteColor1 = Color(0xFFF7ECEC)
  val paletteColor2 = Color(0xFF893838)
  private val paletteColor3 = Color(0xFFF2F5EE)
  private val paletteColor4 = Color(0xFF5A7634)
  private val paletteColor5 = Color(0xFFECF1F1)
  private val paletteColor6 = Color(0xFF33676C)
  private val paletteColor7 = Color(0xFFF5EDE9)
  private val paletteColor8 = Color(0xFF9D4D1F)
  val paletteColor9 = Color(0xFF665C5C)
  val paletteColor10 = Color(0xFFE3EDF5)
  val paletteColor11 = Color(0xFF045AA4)
  val paletteColor12 = Color(0xFF1F1A1A)
  val paletteColor13 = Color(0xFFBF6363)
  private val paletteColor14 = Color(0xFF1F2417)
  private val paletteColor15 = Color(0xFF6D8E3E)
  private val paletteColor16 = Color(0xFF192224)
  private val paletteColor17 = Color(0xFF458B92)
  private val paletteColor18 = Color(0xFF211D19)
  private val paletteColor19 = Color(0xFFC86228)
  val paletteColor20 = Color(0xFF827373)
  val paletteColor21 = Color(0xFF02223D)
  val paletteColor22 = Color(0xFF067EE5)
}
