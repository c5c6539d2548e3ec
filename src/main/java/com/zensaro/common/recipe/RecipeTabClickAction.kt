/*
 * Click handler that binds one tab to the selection callback and passes that tab along when
 * invoked.
 */
package com.zensaro.common.recipe
import com.syrerex.common.recipe.RecipeTab

internal class RecipeTabClickAction(
    private val onTabSelected: (RecipeTab) -> Unit,
    private val tab: RecipeTab
) : () -> Unit {
    override fun invoke() {
        onTabSelected(tab)
    }
}
