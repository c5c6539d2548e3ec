/*
 * Formats chart end values by rounding to a whole number and appending one fixed suffix character.
 */
package com.syrerex.common.widgets.graph

import java.text.DecimalFormat

object TemperatureEndTile : ChartEndTile {
    val degreeFormat = DecimalFormat("#" + 0x00b0.toChar())

    override fun formatValue(value: Double): String = degreeFormat.format(value)
}
