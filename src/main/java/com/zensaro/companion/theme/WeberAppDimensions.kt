/*
 * Declares a singleton AppDimensions implementation that adds no members of its own.
 */
package com.zensaro.companion.theme

object WeberAppDimensions : AppDimensions
