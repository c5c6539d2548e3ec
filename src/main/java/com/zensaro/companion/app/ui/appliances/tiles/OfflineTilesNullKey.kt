/*
 * Returns a null key for each valid index of the offline model list.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import com.syrerex.companion.app.ui.appliances.tiles.OfflineApplianceTileModel

class OfflineTilesNullKey(
    val models: List<OfflineApplianceTileModel>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The read keeps out-of-range indexes throwing.
        models[index]
        return null
    }
}
