/*
 * Builds a LocalApplianceMessageProcessor from the SDK's framework Clock: get() asks the clock
 * provider on each call, and newInstance constructs a new processor around the result. No static
 * create() is offered, so callers construct this factory directly.
 */
package com.zensaro.sdk.cloud.local;

import com.zensaro.sdk.cloud.framework.Clock;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LocalApplianceMessageProcessor_Factory implements Factory<LocalApplianceMessageProcessor> {
  private final Provider<Clock> clockProvider;

  public LocalApplianceMessageProcessor_Factory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public LocalApplianceMessageProcessor get() {
    return newInstance(clockProvider.get());
  }

  public static LocalApplianceMessageProcessor newInstance(Clock clock) {
    return new LocalApplianceMessageProcessor(clock);
  }
}
