/*
 * Takes every dimension from the interface defaults and overrides none.
 */
package com.syrerex.companion.theme

object JuneAppDimensions : AppDimensions
