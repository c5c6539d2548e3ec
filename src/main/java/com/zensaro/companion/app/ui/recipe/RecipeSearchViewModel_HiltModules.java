/*
 * Groups two nested holders for RecipeSearchViewModel, and every constructor is private.
 */
package com.zensaro.companion.app.ui.recipe;

public final class RecipeSearchViewModel_HiltModules {
  private RecipeSearchViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The view model's package and class name are spelled out as a literal, so renaming or moving
     * the class leaves this string unchanged.
     */
    public static String provide() {
      return "com.zensaro.companion.app.ui.recipe.RecipeSearchViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
