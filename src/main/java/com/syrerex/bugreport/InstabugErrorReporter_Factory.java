/*
 * Supplies InstabugErrorReporter objects, with get() delegating to newInstance() and its
 * no-argument constructor.
 */
package com.syrerex.bugreport;

import dagger.internal.Factory;

@SuppressWarnings("KotlinInternal")
public final class InstabugErrorReporter_Factory implements Factory<InstabugErrorReporter> {
  @Override
  public InstabugErrorReporter get() {
    return newInstance();
  }

  public static InstabugErrorReporter newInstance() {
    return new InstabugErrorReporter();
  }

  /**
   * Shared factory instance, created on first use of this holder class.
   */
  private static final class InstanceHolder {
    static final InstabugErrorReporter_Factory INSTANCE = new InstabugErrorReporter_Factory();
  }
}
