/*
 * Uses the default slider sizes from AppDimensions unchanged and overrides nothing.
 */
package com.zensaro.companion.theme

object JuneAppDimensions : AppDimensions
