/*
 * Builds TrackActiveSnapshotsAction objects for Dagger from a single TrackSnapshotsAction
 * provider. create() stores the provider, get() resolves it, and newInstance() constructs the
 * action.
 */
package com.syrerex.sdk.cloud.snapshots;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrackActiveSnapshotsAction_Factory implements Factory<TrackActiveSnapshotsAction> {
  private final Provider<TrackSnapshotsAction> trackSnapshotsActionProvider;

  private TrackActiveSnapshotsAction_Factory(
      Provider<TrackSnapshotsAction> trackSnapshotsActionProvider) {
    this.trackSnapshotsActionProvider = trackSnapshotsActionProvider;
  }

  @Override
  public TrackActiveSnapshotsAction get() {
    // A TrackSnapshotsAction is requested from the provider on every call. Each action may
    // therefore get a separate tracker, unless the provider returns a shared one.
    return newInstance(trackSnapshotsActionProvider.get());
  }

  public static TrackActiveSnapshotsAction_Factory create(
      Provider<TrackSnapshotsAction> trackSnapshotsActionProvider) {
    return new TrackActiveSnapshotsAction_Factory(trackSnapshotsActionProvider);
  }

  public static TrackActiveSnapshotsAction newInstance(
      TrackSnapshotsAction trackSnapshotsAction) {
    return new TrackActiveSnapshotsAction(trackSnapshotsAction);
  }
}
