/*
 * Slider settings given as label strings plus the default selected index.
 */
package com.zensaro.companion.slider2.entity

data class RangeSliderSettings(
    val values: List<String>,
    val defaultValueIndex: Int
)
