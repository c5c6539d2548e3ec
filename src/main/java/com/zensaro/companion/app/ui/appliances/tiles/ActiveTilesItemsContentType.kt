/*
 * Maps an index to a content type by passing only the model at that index to the wrapped function,
 * so the index itself is dropped.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import com.syrerex.companion.app.ui.appliances.tiles.ActiveApplianceTileModel

class ActiveTilesItemsContentType(
    val contentTypeProvider: (ActiveApplianceTileModel) -> Any?,
    val models: List<ActiveApplianceTileModel>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentTypeProvider.invoke(models[index])
}
