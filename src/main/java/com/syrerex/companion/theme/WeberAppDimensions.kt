/*
 * Uses only the interface's default dimensions; WeberAppDarkTheme returns it.
 */
package com.syrerex.companion.theme

object WeberAppDimensions : AppDimensions
