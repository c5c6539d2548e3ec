/*
 * Defines a single contract: formatting a Double chart value as display text.
 */
package com.syrerex.common.widgets.graph

interface ChartEndTile {
    fun formatValue(value: Double): String
}
