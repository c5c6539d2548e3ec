/*
 * Turns a key function of index and offline tile model into a key lookup by index alone, over a
 * fixed list.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import com.syrerex.companion.app.ui.appliances.tiles.OfflineApplianceTileModel

class OfflineTilesKey(
    val keyProvider: Function2<Int, OfflineApplianceTileModel, Any>,
    val models: List<OfflineApplianceTileModel>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = keyProvider.invoke(index, models[index])
}
