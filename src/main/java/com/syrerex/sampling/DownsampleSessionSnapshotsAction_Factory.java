package com.syrerex.sampling;

import com.syrerex.util.DispatcherProvider;

import rz.c_2;
import rz.g_2;

/**
 * Builds a DownsampleSessionSnapshotsAction from a DispatcherProvider and a DownsampleAction, each
 * read from a stored g_2 value.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DownsampleSessionSnapshotsAction_Factory implements c_2 {
  private final g_2 dispatcherProvider;

  private final g_2 actionProvider;

  private DownsampleSessionSnapshotsAction_Factory(
      g_2 dispatcherProvider, g_2 actionProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.actionProvider = actionProvider;
  }

  // Reads both values on every call. If actionProvider is DownsampleAction_Factory, every result
  // gets its own new DownsampleAction, because that factory's get() always constructs one.
  @Override
  public DownsampleSessionSnapshotsAction get() {
    return newInstance((DispatcherProvider) dispatcherProvider.get(), (DownsampleAction) actionProvider.get());
  }

  // Unlike DownsampleAction_Factory.create(), this returns a new factory on every call. Nothing is
  // read until get() runs.
  public static DownsampleSessionSnapshotsAction_Factory create(
      g_2 dispatcherProvider, g_2 actionProvider) {
    return new DownsampleSessionSnapshotsAction_Factory(dispatcherProvider, actionProvider);
  }

  public static DownsampleSessionSnapshotsAction newInstance(DispatcherProvider dispatcherProvider,
      DownsampleAction action) {
    return new DownsampleSessionSnapshotsAction(dispatcherProvider, action);
  }
}
