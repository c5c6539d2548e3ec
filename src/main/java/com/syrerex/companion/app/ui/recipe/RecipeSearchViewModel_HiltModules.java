/*
 * Nests a binds holder and a key holder whose provide always returns true; every constructor here
 * is private.
 */
package com.syrerex.companion.app.ui.recipe;

public final class RecipeSearchViewModel_HiltModules {
  private RecipeSearchViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
