/*
 * Supplies the AppSession from the module companion's appSession(); it needs no dependencies, and
 * get() delegates to provideAppSession.
 */
package com.zensaro.util;

import injection.Factory;
import injection.Preconditions;

public final class AppSessionModule_Companion_AppSessionFactory implements Factory {
  @Override
  public AppSession get() {
    return provideAppSession();
  }

  public static AppSession provideAppSession() {
    // Nothing is cached here; each call asks the companion again.
    return (AppSession) Preconditions.d(AppSessionModule.Companion.appSession());
  }

  private static final class InstanceHolder {
    private static final AppSessionModule_Companion_AppSessionFactory INSTANCE = new AppSessionModule_Companion_AppSessionFactory();
  }
}
