/*
 * Supplies the Clock produced by ClockModule.Companion.provideClock after passing it through
 * d_2.d, and both get() and the static provideClock follow this one path.
 */
package com.zensaro.companion.di;

import java.time.Clock;

import xq.b_2;
import xq.d_2;

public final class ClockModule_Companion_ClockFactory implements b_2<Clock> {
  @Override
  public Clock get() {
    return provideClock();
  }

  public static Clock provideClock() {
    return d_2.d(ClockModule.Companion.provideClock());
  }

  private static final class InstanceHolder {
    private static final ClockModule_Companion_ClockFactory INSTANCE = new ClockModule_Companion_ClockFactory();
  }
}
