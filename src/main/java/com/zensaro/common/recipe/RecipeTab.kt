/*
 * Four fixed tab values, whose ordinals follow declaration order.
 */
package com.zensaro.common.recipe

enum class RecipeTab {
    OVERVIEW,
    INSTRUCTIONS,
    INGREDIENTS,
    INGREDIENTS_AND_TOOLS,
}
