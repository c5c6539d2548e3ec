/*
 * Formats end-tile values as rounded whole degrees, so 142.3 becomes "142°".
 */
package com.zensaro.common.widgets.graph

import java.text.DecimalFormat

internal object TemperatureEndTile : ChartEndTile {

	val formatter = DecimalFormat("#°")

	override fun format(value: Double): String = formatter.format(value)
}
