/*
 * Shows the shimmer pair-appliance tile inside a column for one grid item. The centered flag sets
 * the layout, and taps go to the stored callback.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zensaro.companion.theme.AppDimensions

internal class ColumnContentItem(
    private val centered: Boolean,
    private val dimensions: AppDimensions,
    private val callback: () -> Unit
) {
    @Composable
    fun LazyGridItemScope.ColumnContent() {
        // centered also sets the column's horizontal alignment, so the fixed-width tile sits in
        // the middle instead of at the start.
        Column(
            horizontalAlignment = if (centered) Alignment.CenterHorizontally else Alignment.Start
        ) {
            ShimmerOnPairApplianceTile(
                // A centered tile gets a fixed width; otherwise it is only inset at the start.
                modifier = if (centered) {
                    Modifier.padding(horizontal = dimensions.horizontalPadding).width(getTileWidth())
                } else {
                    Modifier.padding(start = dimensions.horizontalPadding)
                },
                onClick = callback
            )
        }
    }

    /**
     * The invoke operator lets the object be called with a grid item scope, and runs ColumnContent
     * in that scope.
     */
    @Composable
    operator fun invoke(p1: LazyGridItemScope) {
        p1.ColumnContent()
    }
}
