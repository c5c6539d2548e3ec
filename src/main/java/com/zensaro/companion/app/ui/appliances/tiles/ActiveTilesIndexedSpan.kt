/*
 * Supplies grid item spans by index: it looks up the model at that index and passes scope, index
 * and model to the wrapped span function.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.syrerex.companion.app.ui.appliances.tiles.ActiveApplianceTileModel

class ActiveTilesIndexedSpan(
    val spanProvider: (LazyGridItemSpanScope, Int, ActiveApplianceTileModel) -> GridItemSpan,
    val models: List<ActiveApplianceTileModel>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * An index outside models throws before spanProvider runs.
     */
    override fun invoke(
        lazyGridItemSpanScope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = spanProvider.invoke(lazyGridItemSpanScope, index, models[index])
}
