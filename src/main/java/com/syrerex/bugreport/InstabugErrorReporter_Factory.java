package com.syrerex.bugreport;

import rz.c_2;

/**
 * Factory for InstabugErrorReporter. Every get() call constructs a new reporter with no arguments.
 */
@SuppressWarnings("KotlinInternal")
public final class InstabugErrorReporter_Factory implements c_2<InstabugErrorReporter> {
  @Override
  public InstabugErrorReporter get() {
    return newInstance();
  }

  public static InstabugErrorReporter newInstance() {
    return new InstabugErrorReporter();
  }

  private static final class InstanceHolder {
    static final InstabugErrorReporter_Factory INSTANCE = new InstabugErrorReporter_Factory();
  }
}
