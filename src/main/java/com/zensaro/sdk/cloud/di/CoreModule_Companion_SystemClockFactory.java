/*
 * Supplies the java.time.Clock built by the CoreModule companion, passing it through xq.d_2.d
 * before the cast.
 */
package com.zensaro.sdk.cloud.di;

import java.time.Clock;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreModule_Companion_SystemClockFactory implements xq.b_2 {
  @Override
  public Clock get() {
    return provideSystemClock();
  }

  public static CoreModule_Companion_SystemClockFactory create() {
    // The single instance is created when InstanceHolder is first touched, and each later call
    // reuses it.
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideSystemClock() {
    return (Clock) xq.d_2.d(CoreModule.Companion.provideSystemClock());
  }

  private static final class InstanceHolder {
    private static final CoreModule_Companion_SystemClockFactory INSTANCE = new CoreModule_Companion_SystemClockFactory();
  }
}
