/*
 * Holds composable lambdas that preview a RecipeItemCard inside a horizontal lazy list.
 * subtitleContent draws a padded LazyRow on the theme background, and its one item is
 * titleContent. titleContent draws a card 160 dp wide that uses iconContent, a gradient box, as
 * its image.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.Linen
import com.syrerex.common.theme.pearl

object ComposableSingletonsRecipeItemCardKt {
    /**
     * The gradient runs from Linen to pearl. The Box has no size modifier, so the card's
     * constraints decide its size.
     */
    val iconContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(
                brush = Brush.linearGradient(
                    listOf(
                        Linen,
                        pearl
                    )
                )
            )
        )
    }
    /**
     * The LazyItemScope receiver lets this lambda be passed directly to LazyListScope.item as the
     * item's content.
     */
    val titleContent: @Composable LazyItemScope.() -> Unit = {
        RecipeItemCard(
            modifier = Modifier.width(
                width = 160.dp
            ),
            recipeImage = iconContent
        )
    }
    val subtitleContent: @Composable () -> Unit = {
        LazyRow(
            modifier = Modifier.background(CommonTheme.colors.background), contentPadding = PaddingValues(
                CommonTheme.dimensions.padding
            )
        ) {
            // Here this is the LazyRow's LazyListScope, which is passed on so the item can be
            // added from a plain function.
            lazyRowContent(this)
        }
    }

    /**
     * Adds a single item, so the row holds exactly one card.
     */
    private fun lazyRowContent(lazyRow: LazyListScope) {
        lazyRow.item(content = titleContent)
    }
}
