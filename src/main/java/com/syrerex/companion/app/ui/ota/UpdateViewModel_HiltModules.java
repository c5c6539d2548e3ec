/*
 * Nests a binds holder and a key holder whose provide always returns true; all constructors are
 * private.
 */
package com.syrerex.companion.app.ui.ota;

public final class UpdateViewModel_HiltModules {
  private UpdateViewModel_HiltModules() {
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
