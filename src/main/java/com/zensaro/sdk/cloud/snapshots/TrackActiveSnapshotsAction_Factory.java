/*
 * Creates a TrackActiveSnapshotsAction that wraps a TrackSnapshotsAction. get() resolves the
 * single field, casts it and passes it to newInstance, which calls the constructor. Each call
 * therefore gives a new wrapper around whatever object the field returns.
 */
package com.zensaro.sdk.cloud.snapshots;

import mt.a_2;

import xq.b_2;

public final class TrackActiveSnapshotsAction_Factory implements b_2 {
  private final a_2 trackSnapshotsActionProvider;

  public TrackActiveSnapshotsAction_Factory(
      a_2 trackSnapshotsActionProvider) {
    this.trackSnapshotsActionProvider = trackSnapshotsActionProvider;
  }

  @Override
  public TrackActiveSnapshotsAction get() {
    return newInstance((TrackSnapshotsAction) trackSnapshotsActionProvider.get());
  }

  public static TrackActiveSnapshotsAction_Factory create(
      a_2 trackSnapshotsActionProvider) {
    return new TrackActiveSnapshotsAction_Factory(trackSnapshotsActionProvider);
  }

  public static TrackActiveSnapshotsAction newInstance(
      TrackSnapshotsAction trackSnapshotsAction) {
    return new TrackActiveSnapshotsAction(trackSnapshotsAction);
  }
}
