/*
 * Groups two nested module classes for the login view model. None of them can be instantiated.
 */
package com.syrerex.companion.app.ui.weberid;

public final class WeberIdLoginViewModel_HiltModules {
  private WeberIdLoginViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true.
     */
    public static boolean provide() {
      return true;
    }
  }
}
