/*
 * Groups two nested holders for RecipeTabViewModel, and every constructor is private.
 */
package com.zensaro.companion.app.ui.recipe;

public final class RecipeTabViewModel_HiltModules {
  private RecipeTabViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The name is a literal, so renaming or moving RecipeTabViewModel does not update it.
     */
    public static String provide() {
      return "com.zensaro.companion.app.ui.recipe.RecipeTabViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
