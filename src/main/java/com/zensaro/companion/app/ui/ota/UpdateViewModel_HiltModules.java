/*
 * Holds the UpdateViewModel key string and an empty nested class, and private constructors prevent
 * creating them from outside.
 */
package com.zensaro.companion.app.ui.ota;

public final class UpdateViewModel_HiltModules {
  private UpdateViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String key() {
      return "com.zensaro.companion.app.ui.ota.UpdateViewModel";
    }
  }
}
