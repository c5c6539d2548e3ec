package com.syrerex.companion.di;

import java.time.Clock;

import inject.EventQueue;
import inject.Factory;

public final class ClockModule_Companion_ClockFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    return provideClock();
  }

  /**
   * Calls the module on every invocation. This factory keeps no copy of the Clock it returns.
   */
  public static Clock provideClock() {
    return EventQueue.checkNotNull(ClockModule.Companion.provideClock());
  }

  private static final class InstanceHolder {
    static final ClockModule_Companion_ClockFactory INSTANCE = new ClockModule_Companion_ClockFactory();
  }
}
