/*
 * Draws the shimmer pair-appliance tile for one grid item, inset by the horizontal padding at the
 * end, and sends taps to the stored callback. invoke runs Content on the given scope.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zensaro.companion.theme.AppDimensions

internal class PairApplianceTileItem(
    private val dimensions: AppDimensions,
    private val callback: () -> Unit
) {
    @Composable
    fun LazyGridItemScope.Content() {
        ShimmerOnPairApplianceTile(
            modifier = Modifier.padding(end = dimensions.horizontalPadding),
            onClick = callback
        )
    }

    @Composable
    operator fun invoke(p1: LazyGridItemScope) {
        p1.Content()
    }
}
