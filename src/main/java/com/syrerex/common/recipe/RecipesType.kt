/*
 * Three kinds of recipe list; the list preview passes CATEGORY_RECIPES to RecipesWidget.
 */
package com.syrerex.common.recipe

enum class RecipesType {
  CATEGORY_RECIPES,
  PROMOTED_RECIPES,
  CATEGORY_ESSENTIALS_RECIPES,
}
