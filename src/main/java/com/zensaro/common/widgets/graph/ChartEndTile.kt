package com.zensaro.common.widgets.graph

/**
 * Turns a chart value into the label text shown for it.
 */
interface ChartEndTile {
    fun format(value: Double): String
}
