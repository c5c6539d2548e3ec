package com.syrerex.companion.app.ui.recipe;

/**
 * Same string as the KeyModule key; both must name RecipeSearchViewModel.
 */
public final class RecipeSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Map key identifying the view model class.
  public static String key = "com.syrerex.companion.app.ui.recipe.RecipeSearchViewModel";
}
