/*
 * Groups two nested holders for EmailCaptureViewModel, and every constructor is private.
 */
package com.zensaro.companion.app.ui.registration;

public final class EmailCaptureViewModel_HiltModules {
  private EmailCaptureViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The package and class name are a literal, so renaming or moving EmailCaptureViewModel does
     * not update it.
     */
    public static String provide() {
      return "com.zensaro.companion.app.ui.registration.EmailCaptureViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
