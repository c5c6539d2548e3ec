/*
 * Supplies RemoteLogLevelOverrideRepository through Dagger's Factory interface with no
 * dependencies. Each get() call goes through newInstance and returns a new repository object.
 */
package com.zensaro.logging;

import dagger.internal.Factory;

public final class RemoteLogLevelOverrideRepository_Factory implements Factory<RemoteLogLevelOverrideRepository> {
  @Override
  public RemoteLogLevelOverrideRepository get() {
    return newInstance();
  }

  public static RemoteLogLevelOverrideRepository newInstance() {
    return new RemoteLogLevelOverrideRepository();
  }

  /**
   * Holds one shared factory, which the JVM creates the first time this holder class is loaded.
   */
  private static final class InstanceHolder {
    private static final RemoteLogLevelOverrideRepository_Factory INSTANCE = new RemoteLogLevelOverrideRepository_Factory();
  }
}
