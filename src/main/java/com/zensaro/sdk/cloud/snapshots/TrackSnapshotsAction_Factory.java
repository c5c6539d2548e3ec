/*
 * Builds TrackSnapshotsAction objects from a clock, a dispatcher, a GetSnapshotsFromServerAction
 * and a DownsampleSessionSnapshotsAction. The last two are the action types constructed by the
 * snapshot factories alongside this one. create() and the constructor only store the four
 * arguments. get() resolves them in parameter order and hands them to newInstance, which calls the
 * constructor, so each get() yields a new TrackSnapshotsAction.
 */
package com.zensaro.sdk.cloud.snapshots;

import com.zensaro.sdk.cloud.framework.Clock;
import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import xq.b_2;

public final class TrackSnapshotsAction_Factory implements b_2 {
  private final a_2 clockProvider;

  private final a_2 dispatcherProvider;

  private final a_2 getSnapshotsActionProvider;

  private final a_2 downsampleActionProvider;

  public TrackSnapshotsAction_Factory(a_2 clockProvider,
      a_2 dispatcherProvider,
      a_2 getSnapshotsActionProvider,
      a_2 downsampleActionProvider) {
    this.clockProvider = clockProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.getSnapshotsActionProvider = getSnapshotsActionProvider;
    this.downsampleActionProvider = downsampleActionProvider;
  }

  public static TrackSnapshotsAction_Factory create(
      a_2 clockProvider,
      a_2 dispatcherProvider,
      a_2 getSnapshotsActionProvider,
      a_2 downsampleActionProvider) {
    return new TrackSnapshotsAction_Factory(clockProvider, dispatcherProvider, getSnapshotsActionProvider, downsampleActionProvider);
  }

  public static TrackSnapshotsAction newInstance(
      Clock clock, DispatcherProvider dispatcherProvider,
      GetSnapshotsFromServerAction getSnapshotsAction,
      DownsampleSessionSnapshotsAction downsampleAction) {
    return new TrackSnapshotsAction(clock, dispatcherProvider, getSnapshotsAction, downsampleAction);
  }

  @Override
  public TrackSnapshotsAction get() {
    // A field that returns the wrong action type fails here with ClassCastException, for example a
    // plain DownsampleAction where a DownsampleSessionSnapshotsAction is expected.
    return newInstance((Clock) clockProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (GetSnapshotsFromServerAction) getSnapshotsActionProvider.get(), (DownsampleSessionSnapshotsAction) downsampleActionProvider.get());
  }
}
