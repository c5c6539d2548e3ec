// Stand-in for com.diamondedge.charts.GraphicAttributes (DiamondEdge charts, imported here under
// the renamed package com.evvatix.charts; the library is not served by the registry).
package com.evvatix.charts

/**
 * How one series is drawn: its ARGB line [color], and a [gradient] that, when set, colors the line
 * by height instead.
 */
class GraphicAttributes {
    var color: Long = 0xFF000000
    var gradient: Gradient? = null
}
