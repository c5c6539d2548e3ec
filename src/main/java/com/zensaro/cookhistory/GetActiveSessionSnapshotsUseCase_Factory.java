/*
 * Each get() call builds a fresh GetActiveSessionSnapshotsUseCase through the static
 * newInstance(), so no use case is shared between calls; the nested holder creates one factory
 * lazily.
 */
package com.zensaro.cookhistory;

import xq.b_2;

public final class GetActiveSessionSnapshotsUseCase_Factory implements b_2 {
  @Override
  public GetActiveSessionSnapshotsUseCase get() {
    return newInstance();
  }

  public static GetActiveSessionSnapshotsUseCase newInstance() {
    return new GetActiveSessionSnapshotsUseCase();
  }

  private static final class InstanceHolder {
    private static final GetActiveSessionSnapshotsUseCase_Factory INSTANCE = new GetActiveSessionSnapshotsUseCase_Factory();
  }
}
