/*
 * Holds the PermissionRequestHistoryViewModel key string and an empty nested class, and private
 * constructors stop outside code from creating either the outer class or the nested classes.
 */
package com.zensaro.companion.app.ui.onboarding;

public final class PermissionRequestHistoryViewModel_HiltModules {
  private PermissionRequestHistoryViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String key() {
      return "com.zensaro.companion.app.ui.onboarding.PermissionRequestHistoryViewModel";
    }
  }
}
