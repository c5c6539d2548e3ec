package com.syrerex.companion.app.ui.recipe;

/**
 * Literal class name, so a move or rename of RecipeViewModel leaves it stale.
 */
public final class RecipeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Map key identifying the view model class.
  public static String key = "com.syrerex.companion.app.ui.recipe.RecipeViewModel";
}
