/*
 * Supplies grid item spans by index: it fetches the offline model at that index and hands scope,
 * index and model to the wrapped span function.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.syrerex.companion.app.ui.appliances.tiles.OfflineApplianceTileModel

class OfflineTilesSpan(
    val spanProvider: (LazyGridItemSpanScope, Int, OfflineApplianceTileModel) -> GridItemSpan,
    val models: List<OfflineApplianceTileModel>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * An index outside models throws before spanProvider runs.
     */
    override fun invoke(
        lazyGridItemSpanScope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = spanProvider.invoke(lazyGridItemSpanScope, index, models[index])
}
