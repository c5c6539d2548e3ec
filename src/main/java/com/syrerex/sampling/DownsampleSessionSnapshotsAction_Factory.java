/*
 * Supplies DownsampleSessionSnapshotsAction objects. create() stores the two Provider values in a
 * new factory, and each get() queries them, casts the results and calls the constructor through
 * newInstance, so every get() yields a separate action.
 */
package com.syrerex.sampling;

import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a DownsampleSessionSnapshotsAction from a DispatcherProvider and a DownsampleAction, each
 * read from a stored Provider value.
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
public final class DownsampleSessionSnapshotsAction_Factory implements Factory {
  private final Provider dispatcherProvider;

  // Must yield a DownsampleAction. get() casts it, so anything else throws ClassCastException.
  private final Provider actionProvider;

  private DownsampleSessionSnapshotsAction_Factory(
      Provider dispatcherProvider, Provider actionProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.actionProvider = actionProvider;
  }

  @Override
  public DownsampleSessionSnapshotsAction get() {
    return newInstance((DispatcherProvider) dispatcherProvider.get(), (DownsampleAction) actionProvider.get());
  }

  // The parameter order is dispatcher, then action. Both are plain Provider, so swapping them
  // compiles and fails only at get().
  public static DownsampleSessionSnapshotsAction_Factory create(
      Provider dispatcherProvider, Provider actionProvider) {
    return new DownsampleSessionSnapshotsAction_Factory(dispatcherProvider, actionProvider);
  }

  public static DownsampleSessionSnapshotsAction newInstance(DispatcherProvider dispatcherProvider,
      DownsampleAction action) {
    return new DownsampleSessionSnapshotsAction(dispatcherProvider, action);
  }
}
