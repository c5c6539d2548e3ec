/*
 * Discards a string argument; RecipeListPreviewContent passes it as onRecipeClick.
 */
package com.zensaro.common.recipe

internal object IgnoreStringValue : (String) -> Unit {
    override fun invoke(it: String) {}
}
