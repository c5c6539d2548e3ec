/*
 * Supplies TrackSnapshotsAction objects for Dagger from four dependencies: a Clock, a dispatcher
 * source, a GetSnapshotsFromServerAction and a DownsampleSessionSnapshotsAction from the sampling
 * package. The factory only wires dependencies. create() stores the four providers, get() resolves
 * them, and newInstance() calls the constructor.
 */
package com.syrerex.sdk.cloud.snapshots;

import com.syrerex.sampling.DownsampleSessionSnapshotsAction;
import com.syrerex.sdk.cloud.framework.Clock;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrackSnapshotsAction_Factory implements Factory<TrackSnapshotsAction> {
  private final Provider<Clock> clockProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<GetSnapshotsFromServerAction> getSnapshotsFromServerActionProvider;

  private final Provider<DownsampleSessionSnapshotsAction> downsampleSessionSnapshotsActionProvider;

  private TrackSnapshotsAction_Factory(Provider<Clock> clockProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<GetSnapshotsFromServerAction> getSnapshotsFromServerActionProvider,
      Provider<DownsampleSessionSnapshotsAction> downsampleSessionSnapshotsActionProvider) {
    this.clockProvider = clockProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.getSnapshotsFromServerActionProvider = getSnapshotsFromServerActionProvider;
    this.downsampleSessionSnapshotsActionProvider = downsampleSessionSnapshotsActionProvider;
  }

  @Override
  public TrackSnapshotsAction get() {
    // Providers are resolved left to right: the clock, the dispatcher source, the server fetch
    // action, then the downsampling action. If an earlier one throws, the later ones are never
    // queried and no tracker is built.
    return newInstance(clockProvider.get(), dispatcherProvider.get(), getSnapshotsFromServerActionProvider.get(), downsampleSessionSnapshotsActionProvider.get());
  }

  public static TrackSnapshotsAction_Factory create(Provider<Clock> clockProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<GetSnapshotsFromServerAction> getSnapshotsFromServerActionProvider,
      Provider<DownsampleSessionSnapshotsAction> downsampleSessionSnapshotsActionProvider) {
    return new TrackSnapshotsAction_Factory(clockProvider, dispatcherProvider, getSnapshotsFromServerActionProvider, downsampleSessionSnapshotsActionProvider);
  }

  /**
   * Direct construction path for callers that already hold all four values. The argument order
   * mirrors the constructor, and the four parameters have distinct types, so reordering them is
   * caught at compile time.
   */
  public static TrackSnapshotsAction newInstance(Clock clock, DispatcherProvider dispatcherProvider,
      GetSnapshotsFromServerAction getSnapshotsFromServerAction,
      DownsampleSessionSnapshotsAction downsampleSessionSnapshotsAction) {
    return new TrackSnapshotsAction(clock, dispatcherProvider, getSnapshotsFromServerAction, downsampleSessionSnapshotsAction);
  }
}
