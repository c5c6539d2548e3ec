/*
 * Supplies grid item spans by index: it looks up the model at that index and passes scope and
 * model to the wrapped span function, leaving the index out.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.syrerex.companion.app.ui.appliances.tiles.ActiveApplianceTileModel

class ActiveTilesItemsSpan(
    val spanProvider: (LazyGridItemSpanScope, ActiveApplianceTileModel) -> GridItemSpan,
    val models: List<ActiveApplianceTileModel>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * An index outside models throws before spanProvider runs.
     */
    override fun invoke(
        lazyGridItemSpanScope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = spanProvider.invoke(lazyGridItemSpanScope, models[index])
}
