package com.syrerex.companion.app.ui.recipe;

/**
 * Literal class name, so a move or rename of RecipeTabViewModel leaves it stale.
 */
public final class RecipeTabViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Map key identifying the view model class.
  public static String key = "com.syrerex.companion.app.ui.recipe.RecipeTabViewModel";
}
