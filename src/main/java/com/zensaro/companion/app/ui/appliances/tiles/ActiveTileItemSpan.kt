/*
 * Gives an active appliance tile its lazy-grid span, which is always two cells wide, whatever the
 * model holds.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.syrerex.companion.app.ui.appliances.tiles.ActiveApplianceTileModel

internal object ActiveTileItemSpan : (LazyGridItemSpanScope, ActiveApplianceTileModel) -> GridItemSpan {
    override fun invoke(lazyGridItemSpanScope: LazyGridItemSpanScope, model: ActiveApplianceTileModel): GridItemSpan {
        return model.itemSpan(lazyGridItemSpanScope)
    }
    /**
     * Neither the model nor the grid scope is read, so every active tile gets the same span.
     */
    private fun ActiveApplianceTileModel.itemSpan(items: LazyGridItemSpanScope) = GridItemSpan(2)
}
