/*
 * Four recipe tab choices, one of which pairs ingredients with tools.
 */
package com.syrerex.common.recipe

enum class RecipeTab {
  OVERVIEW,
  INSTRUCTIONS,
  INGREDIENTS,
  INGREDIENTS_AND_TOOLS,
}
