/*
 * Holds four composable lambdas in one object, so each is built once and the same instance can
 * fill a lazy item, column or box slot.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsRecipeWidgets {
    /**
     * Adds a zero-height spacer, so the item takes no vertical space.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(0.dp))
    }
    /**
     * Ignores its Int argument and adds an unsized spacer.
     */
    val lambda2: @Composable LazyItemScope.(Int) -> Unit = { _ ->
        Spacer(Modifier)
    }
    // Empty default content slots
    val lambda3: @Composable ColumnScope.() -> Unit = {
    }
    val lambda4: @Composable BoxScope.() -> Unit = {
    }
}
