/*
 * Supplies a java.time.Clock to Dagger by calling ClockModule.Companion.provideClock() on each
 * request; checkNotNullFromProvides throws NullPointerException if that method returns null.
 */
package com.syrerex.companion.di;

import java.time.Clock;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ClockModule_Companion_ClockFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    return clock();
  }

  public static Clock clock() {
    return Preconditions.checkNotNullFromProvides(ClockModule.Companion.provideClock());
  }

  private static final class InstanceHolder {
    static final ClockModule_Companion_ClockFactory INSTANCE = new ClockModule_Companion_ClockFactory();
  }
}
