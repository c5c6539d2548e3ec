@file:JvmName("ApplianceThemeKt")

package com.syrerex.common.theme

/**
 * Both palettes are built once when the file loads, not each time the theme switches.
 */
private val darkPalette = ApplianceDarkColors.createPalette()
private val lightPalette = ApplianceLightColors.createPalette()
