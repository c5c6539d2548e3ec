/*
 * Holds one chart data point's coordinates, gradient or color, bounds, optional image and text,
 * and bases equality and hashing solely on the private id.
 */
package com.zensaro.common.widgets.graph

import android.graphics.Bitmap
import com.evvatix.charts.Gradient
import com.evvatix.charts.Rectangle

class DataPointContent(
	val xData: Int,
	val yData: Int,
	val dataGradient: Gradient? = null,
	val dataColor: Long = 0xFF000000,
	val bounds: Rectangle,
	val image: Bitmap? = null,
	val text: String,
	private val id: Any,
) {
	/**
	 * Hashes id alone, matching equals.
	 */
	override fun hashCode(): Int = id.hashCode()
	/**
	 * Points with the same id compare equal even when their coordinates, styling or text differ.
	 */
	override fun equals(other: Any?): Boolean = other is DataPointContent && id == other.id
	/**
	 * Leaves out gradient, color, image and id.
	 */
	override fun toString(): String = "DataPointTile(text=$text, xData=$xData, yData=$yData, bounds=$bounds)"
}
