/*
 * Groups two nested module classes for the account-creation view model. None of these classes can
 * be instantiated.
 */
package com.syrerex.companion.app.ui.weberid;

public final class WeberIdAccountCreationViewModel_HiltModules {
  private WeberIdAccountCreationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; the factory class reads this value.
     */
    public static boolean provide() {
      return true;
    }
  }
}
