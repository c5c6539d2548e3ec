/*
 * Temperature slider bounds, default and step, in whole degrees of Celsius or Fahrenheit.
 */
package com.zensaro.companion.slider2.entity

data class TemperatureSliderSettings(
    val unit: Unit,
    val minTemp: Int,
    val maxTemp: Int,
    val defaultTemp: Int,
    val stepTemp: Int
) {
    enum class Unit {
        CELSIUS, FAHRENHEIT
    }
}
