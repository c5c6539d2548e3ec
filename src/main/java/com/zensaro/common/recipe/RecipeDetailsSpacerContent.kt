/*
 * Lazy list item that reserves vertical space equal to a shared, mutable clearance height.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal class RecipeDetailsSpacerContent(
    private val contentClearance: MutableState<Dp>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Reading the state during composition makes the spacer recompose and resize whenever the
        // clearance value changes.
        Spacer(Modifier.height(contentClearance.value))
    }
}
