/*
 * Names the four kinds of recipe list; the preview passes CATEGORY_RECIPES.
 */
package com.zensaro.common.recipe

enum class RecipesType {
    CATEGORY_RECIPES,
    SEARCH_RESULTS_RECIPES,
    PROMOTED_RECIPES,
    CATEGORY_ESSENTIALS_RECIPES
}
