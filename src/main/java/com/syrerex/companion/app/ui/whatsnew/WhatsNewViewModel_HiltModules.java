/*
 * Groups two nested holders, each with a private constructor: KeyModule, whose static provide
 * always returns true, and an empty abstract BindsModule.
 */
package com.syrerex.companion.app.ui.whatsnew;

public final class WhatsNewViewModel_HiltModules {
  private WhatsNewViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
