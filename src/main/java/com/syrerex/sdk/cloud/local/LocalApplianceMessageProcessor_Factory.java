package com.syrerex.sdk.cloud.local;

import com.syrerex.sdk.cloud.framework.Clock;

import rz.c_2;
import rz.g_2;

public final class LocalApplianceMessageProcessor_Factory implements c_2 {
  private final g_2 clockProvider;

  private LocalApplianceMessageProcessor_Factory(g_2 clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public LocalApplianceMessageProcessor get() {
    // The Clock is resolved on each call, so every processor gets whatever the clock provider
    // returns at that moment.
    return newInstance((Clock) clockProvider.get());
  }

  public static LocalApplianceMessageProcessor_Factory create(g_2 clockProvider) {
    return new LocalApplianceMessageProcessor_Factory(clockProvider);
  }

  public static LocalApplianceMessageProcessor newInstance(Clock clock) {
    return new LocalApplianceMessageProcessor(clock);
  }
}
