/*
 * Supplies DownsampleAction objects, which need no dependencies. create() returns one shared
 * factory held by InstanceHolder, yet each get() still builds a new DownsampleAction.
 */
package com.syrerex.sampling;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DownsampleAction_Factory implements Factory {
  @Override
  public DownsampleAction get() {
    return newInstance();
  }

  public static DownsampleAction_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DownsampleAction newInstance() {
    return new DownsampleAction();
  }

  // The nested holder defers building the shared factory until create() first touches it.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final DownsampleAction_Factory INSTANCE = new DownsampleAction_Factory();
  }
}
