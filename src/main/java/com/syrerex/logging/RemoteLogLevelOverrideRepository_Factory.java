/*
 * Creates a RemoteLogLevelOverrideRepository through its no-argument constructor. Each call to get
 * or newInstance produces a distinct new repository.
 */
package com.syrerex.logging;

import dagger.internal.Factory;

public final class RemoteLogLevelOverrideRepository_Factory implements Factory<RemoteLogLevelOverrideRepository> {
  @Override
  public RemoteLogLevelOverrideRepository get() {
    return newInstance();
  }

  public static RemoteLogLevelOverrideRepository newInstance() {
    return new RemoteLogLevelOverrideRepository();
  }

  private static final class InstanceHolder {
    static final RemoteLogLevelOverrideRepository_Factory INSTANCE = new RemoteLogLevelOverrideRepository_Factory();
  }
}
