/*
 * Supplies InstabugErrorReporter objects built with no arguments; get() delegates to
 * newInstance(), so every call constructs a new reporter.
 */
package com.zensaro.bugreport;

import xq.b_2;

public final class InstabugErrorReporter_Factory implements b_2 {
  @Override
  public InstabugErrorReporter get() {
    return newInstance();
  }

  public static InstabugErrorReporter newInstance() {
    return new InstabugErrorReporter();
  }

  private static final class InstanceHolder {
    private static final InstabugErrorReporter_Factory INSTANCE = new InstabugErrorReporter_Factory();
  }
}
