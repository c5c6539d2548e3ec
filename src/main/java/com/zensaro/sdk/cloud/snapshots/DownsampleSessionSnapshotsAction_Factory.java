/*
 * Builds DownsampleSessionSnapshotsAction objects for Dagger from two stored providers, and every
 * get call yields a new action.
 */
package com.zensaro.sdk.cloud.snapshots;

import com.syrerex.sampling.DownsampleAction;
import com.syrerex.util.DispatcherProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DownsampleSessionSnapshotsAction_Factory implements Factory {
  /**
   * Untyped Provider, so a wrong value type fails with ClassCastException only when get runs.
   */
  private final Provider dispatcherProvider;

  private final Provider downsampleActionProvider;

  public DownsampleSessionSnapshotsAction_Factory(
      Provider dispatcherProvider,
      Provider downsampleActionProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.downsampleActionProvider = downsampleActionProvider;
  }

  @Override
  public DownsampleSessionSnapshotsAction get() {
    // Resolves the dispatcher first, then the downsample action, and passes both to newInstance.
    return newInstance((DispatcherProvider) dispatcherProvider.get(), (DownsampleAction) downsampleActionProvider.get());
  }

  public static DownsampleSessionSnapshotsAction_Factory create(
      Provider dispatcherProvider,
      Provider downsampleActionProvider) {
    return new DownsampleSessionSnapshotsAction_Factory(dispatcherProvider, downsampleActionProvider);
  }

  /**
   * Builds from already-resolved dependencies without going through the providers.
   */
  public static DownsampleSessionSnapshotsAction newInstance(
      DispatcherProvider dispatcherProvider, DownsampleAction downsampleAction) {
    return new DownsampleSessionSnapshotsAction(dispatcherProvider, downsampleAction);
  }
}
