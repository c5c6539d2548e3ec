/*
 * Groups an empty binds module and a key module whose key() returns the fully qualified name of
 * WhatsNewViewModel as plain text. Private constructors keep every one of these classes from being
 * instantiated.
 */
package com.zensaro.companion.app.ui.whatsnew;

public final class WhatsNewViewModel_HiltModules {
  private WhatsNewViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String key() {
      return "com.zensaro.companion.app.ui.whatsnew.WhatsNewViewModel";
    }
  }
}
