package com.syrerex.companion.app.ui.appliances.tiles

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.syrerex.companion.app.ui.appliances.offlinePortableTile
import com.syrerex.companion.theme.AppDimensions

/** Grid item content for offline portable appliances: one inactive tile per model. */
internal class ItemsDefaultContent35(private val items: List<OfflinePortableTileModel>, private val dimensions: AppDimensions, private val onClick: Function1<Any?, Unit>) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    @Composable
    fun renderInactiveTile(scope: LazyGridItemScope, index: Int) {
        // The list is read at render time, so index must stay below items.size.
        val model = items[index]
        // Positional component calls: reordering OfflinePortableTileModel's properties changes
        // what each argument receives. A null third component passes a null image URL instead of
        // failing.
        offlinePortableTile(Modifier.padding(horizontal = dimensions.horizontalPadding), model.component1(), model.component2(), model.component3()?.smallImageUrl, onClick = onClick)
    }

    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        // A composable lambda compiles to a function taking the composer and change flags as trailing arguments.
        val content: @Composable (LazyGridItemScope, Int) -> Unit = { itemScope, itemIndex -> renderInactiveTile(itemScope, itemIndex) }
        @Suppress("UNCHECKED_CAST")
        (content as (LazyGridItemScope, Int, Composer, Int) -> Unit).invoke(scope, index, composer, changed)
    }
}
