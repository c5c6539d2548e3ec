/*
 * Groups two nested holders for ProductRegistrationViewModel, and every constructor is private.
 */
package com.zensaro.companion.app.ui.registration;

public final class ProductRegistrationViewModel_HiltModules {
  private ProductRegistrationViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The package and class name are a literal, so renaming or moving
      // ProductRegistrationViewModel does not update it.
      return "com.zensaro.companion.app.ui.registration.ProductRegistrationViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
