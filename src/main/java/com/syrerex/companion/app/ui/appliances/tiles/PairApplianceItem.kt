/*
 * Renders the pair-appliance tile as a single lazy grid item. invoke forwards the scope to a
 * private extension that calls pairApplianceTile with the shared horizontal padding and passes
 * onPairClick through unchanged.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrerex.companion.theme.AppDimensions

internal class PairApplianceItem(
    private val dimensions: AppDimensions,
    private val onPairClick: () -> Unit,
) : @Composable LazyGridItemScope.() -> Unit {
    @Composable
    private fun LazyGridItemScope.renderPlaceholderItem() {
        pairApplianceTile(
            modifier =
                Modifier.padding(
                    horizontal = dimensions.spacingM,
                ),
            onPairClick = onPairClick,
        )
    }

    @Composable
    override fun invoke(
        item: LazyGridItemScope,
    ) {
        item.renderPlaceholderItem()
    }
}
