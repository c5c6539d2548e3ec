/*
 * Turns a key function of index and model into a key lookup by index alone, over a fixed model
 * list.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import com.syrerex.companion.app.ui.appliances.tiles.ActiveApplianceTileModel

class ActiveTilesIndexedKey(
    val keyProvider: Function2<Int, ActiveApplianceTileModel, Any>,
    val models: List<ActiveApplianceTileModel>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = keyProvider.invoke(index, models[index])
}
