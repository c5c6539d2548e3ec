package com.syrerex.common.widgets.graph

/**
 * An end tile that always shows [label], whatever the series' latest value; the cavity tile uses
 * it to show the grill's own reading.
 */
class CustomEndTile(private val label: String) : ChartEndTile {
    override fun formatValue(value: Double): String = label
}
