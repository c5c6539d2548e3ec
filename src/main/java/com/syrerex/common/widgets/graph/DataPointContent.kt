/*
 * Describes one data point for a chart (its coordinates, fill, bounds, optional image and label),
 * and compares points by their private id alone.
 */
package com.syrerex.common.widgets.graph

import android.graphics.Bitmap
import com.evvatix.charts.Gradient
import com.evvatix.charts.Rectangle

class DataPointContent(
    val xData: Int,
    val yData: Int,
    val dataGradient: Gradient? = null,
    val dataColor: Long,
    val bounds: Rectangle,
    val image: Bitmap? = null,
    val text: String,
    /**
     * Used for comparison between [DataPointContent] instances.
     */
    private val id: Any,
) {
    override fun equals(other: Any?): Boolean {
        return if (other is DataPointContent) {
            this.id == other.id
        } else {
            false
        }
    }

    /**
     * Hashes only the id, matching equals, so sets and maps treat points with equal ids as one
     * entry even when their other fields differ.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "DataPointTile(text=$text, xData=$xData, yData=$yData, bounds=$bounds)"
    }
}
