// Stand-in for com.diamondedge.charts.Rectangle (DiamondEdge charts, imported here under the
// renamed package com.evvatix.charts; the library is not served by the registry).
package com.evvatix.charts

/**
 * An integer rectangle in pixels, changed in place by the chart code that lays out labels.
 */
class Rectangle(
    var x: Int = 0,
    var y: Int = 0,
    var width: Int = 0,
    var height: Int = 0,
) {
    val right: Int get() = x + width
    val bottom: Int get() = y + height

    fun setBounds(x: Int, y: Int, width: Int, height: Int) {
        this.x = x
        this.y = y
        this.width = width
        this.height = height
    }

    fun copy(): Rectangle = Rectangle(x, y, width, height)

    /** True when the two rectangles share some area (touching edges don't count). */
    fun intersects(other: Rectangle): Boolean =
        x < other.right && other.x < right && y < other.bottom && other.y < bottom

    override fun equals(other: Any?): Boolean =
        other is Rectangle && x == other.x && y == other.y && width == other.width && height == other.height

    override fun hashCode(): Int = ((x * 31 + y) * 31 + width) * 31 + height

    override fun toString(): String = "Rectangle(x=$x, y=$y, width=$width, height=$height)"
}
