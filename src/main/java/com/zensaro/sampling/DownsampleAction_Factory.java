/*
 * Supplies DownsampleAction objects, which take no dependencies. create() returns one factory held
 * in a nested class that the JVM initializes on first use. get() builds a new DownsampleAction on
 * every call.
 */
package com.zensaro.sampling;

import xq.b_2;

public final class DownsampleAction_Factory implements b_2 {
  public static DownsampleAction_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DownsampleAction newInstance() {
    return new DownsampleAction();
  }

  @Override
  public DownsampleAction get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final DownsampleAction_Factory INSTANCE = new DownsampleAction_Factory();
  }
}
