/*
 * Returns a null key for each valid index of the model list.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import com.syrerex.companion.app.ui.appliances.tiles.ActiveApplianceTileModel

class ActiveTilesIndexedNullKey(
    val models: List<ActiveApplianceTileModel>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The read still throws for an out-of-range index.
        models[index]
        return null
    }
}
