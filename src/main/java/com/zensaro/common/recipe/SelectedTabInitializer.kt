/*
 * Factory for the selected-tab state, where each call returns a new observable state that starts
 * on the Overview tab.
 */
package com.zensaro.common.recipe

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.syrerex.common.recipe.RecipeTab

internal object SelectedTabInitializer : () -> MutableState<RecipeTab> {
    override fun invoke(): MutableState<RecipeTab> = mutableStateOf(RecipeTab.OVERVIEW)
}
