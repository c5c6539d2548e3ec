/*
 * Creates DownsampleSessionSnapshotsAction objects from a dispatcher and a DownsampleAction. The
 * two fields are set once. get() reads them in that order, casts the values and passes them to
 * newInstance, which calls the constructor, so every get() call returns a new action.
 */
package com.zensaro.sdk.cloud.snapshots;

import com.zensaro.sampling.DownsampleAction;
import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import xq.b_2;

public final class DownsampleSessionSnapshotsAction_Factory implements b_2 {
  private final a_2 dispatcherProvider;

  private final a_2 downsampleActionProvider;

  public DownsampleSessionSnapshotsAction_Factory(
      a_2 dispatcherProvider,
      a_2 downsampleActionProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.downsampleActionProvider = downsampleActionProvider;
  }

  @Override
  public DownsampleSessionSnapshotsAction get() {
    // If either field's get() returns an object of a different type, this line throws
    // ClassCastException.
    return newInstance((DispatcherProvider) dispatcherProvider.get(), (DownsampleAction) downsampleActionProvider.get());
  }

  public static DownsampleSessionSnapshotsAction_Factory create(
      a_2 dispatcherProvider,
      a_2 downsampleActionProvider) {
    return new DownsampleSessionSnapshotsAction_Factory(dispatcherProvider, downsampleActionProvider);
  }

  public static DownsampleSessionSnapshotsAction newInstance(
      DispatcherProvider dispatcherProvider, DownsampleAction downsampleAction) {
    return new DownsampleSessionSnapshotsAction(dispatcherProvider, downsampleAction);
  }
}
