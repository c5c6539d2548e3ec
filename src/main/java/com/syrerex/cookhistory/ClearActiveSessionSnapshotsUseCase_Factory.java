/*
 * Supplies ClearActiveSessionSnapshotsUseCase objects whose only dependency is a
 * DispatcherProvider, fetched from the stored provider on every get(). Each call returns a new use
 * case.
 */
package com.syrerex.cookhistory;

import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClearActiveSessionSnapshotsUseCase_Factory implements Factory<ClearActiveSessionSnapshotsUseCase> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  private ClearActiveSessionSnapshotsUseCase_Factory(Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ClearActiveSessionSnapshotsUseCase get() {
    // Whether the dispatcher instance is shared between use cases depends on the binding behind
    // dispatcherProvider, not on this method.
    return newInstance(dispatcherProvider.get());
  }

  public static ClearActiveSessionSnapshotsUseCase newInstance(
      DispatcherProvider dispatcherProvider) {
    return new ClearActiveSessionSnapshotsUseCase(dispatcherProvider);
  }
}
