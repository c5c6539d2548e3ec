/*
 * Groups two nested holders for RecipeViewModel, and every constructor is private.
 */
package com.zensaro.companion.app.ui.recipe;

public final class RecipeViewModel_HiltModules {
  private RecipeViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The name is a literal, so renaming or moving RecipeViewModel does not update it.
      return "com.zensaro.companion.app.ui.recipe.RecipeViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
