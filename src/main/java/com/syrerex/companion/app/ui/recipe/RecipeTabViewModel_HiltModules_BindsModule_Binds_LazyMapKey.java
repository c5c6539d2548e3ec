package com.syrerex.companion.app.ui.recipe;

/**
 * Same string as the KeyModule key; both must name RecipeTabViewModel.
 */
public final class RecipeTabViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Map key identifying the view model class.
  public static String key = "com.syrerex.companion.app.ui.recipe.RecipeTabViewModel";
}
