/*
 * Supplies grid item spans by index: it fetches the shutting-down model at that index and hands
 * scope, index and model to the wrapped span function.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.syrerex.companion.app.ui.appliances.tiles.ShuttingDownApplianceTileModel

class ShuttingDownTilesSpan(
    val spanProvider: (LazyGridItemSpanScope, Int, ShuttingDownApplianceTileModel) -> GridItemSpan,
    val models: List<ShuttingDownApplianceTileModel>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * An index outside models throws before spanProvider runs.
     */
    override fun invoke(
        lazyGridItemSpanScope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = spanProvider.invoke(lazyGridItemSpanScope, index, models[index])
}
