/*
 * Returns a null key for each valid index of the shutting-down model list.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import com.syrerex.companion.app.ui.appliances.tiles.ShuttingDownApplianceTileModel

class ShuttingDownTilesNullKey(
    val models: List<ShuttingDownApplianceTileModel>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Out-of-range indexes still throw on this read.
        models[index]
        return null
    }
}
