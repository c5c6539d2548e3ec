// Stand-in for com.diamondedge.charts.GraphicAttributes (DiamondEdge charts, imported here under
// the renamed package com.evvatix.charts; the library is not served by the registry).
package com.evvatix.charts

/**
 * How one series is drawn. Holds no drawing attributes yet: the callers built so far only create
 * it.
 */
class GraphicAttributes
