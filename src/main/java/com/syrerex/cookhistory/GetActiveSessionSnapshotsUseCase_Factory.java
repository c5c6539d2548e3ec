/*
 * Creates GetActiveSessionSnapshotsUseCase, which takes no dependencies, so get() and newInstance
 * both call its no-argument constructor and return a new object each time.
 */
package com.syrerex.cookhistory;

import dagger.internal.Factory;

public final class GetActiveSessionSnapshotsUseCase_Factory implements Factory<GetActiveSessionSnapshotsUseCase> {
  @Override
  public GetActiveSessionSnapshotsUseCase get() {
    return newInstance();
  }

  public static GetActiveSessionSnapshotsUseCase newInstance() {
    return new GetActiveSessionSnapshotsUseCase();
  }

  /**
   * Holds one factory instance, which the JVM creates when this nested class is first loaded.
   */
  private static final class InstanceHolder {
    static final GetActiveSessionSnapshotsUseCase_Factory INSTANCE = new GetActiveSessionSnapshotsUseCase_Factory();
  }
}
