/*
 * Builds a LocalApplianceMessageProcessor around a Clock. create() wraps a raw clock provider, and
 * each get() resolves and casts the Clock, then constructs a new processor through newInstance.
 */
package com.syrerex.sdk.cloud.local;

import com.syrerex.sdk.cloud.framework.Clock;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocalApplianceMessageProcessor_Factory implements Factory {
  private final Provider clockProvider;

  private LocalApplianceMessageProcessor_Factory(Provider clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public LocalApplianceMessageProcessor get() {
    // A provider that returns something other than a Clock fails here with ClassCastException.
    return newInstance((Clock) clockProvider.get());
  }

  public static LocalApplianceMessageProcessor_Factory create(Provider clockProvider) {
    return new LocalApplianceMessageProcessor_Factory(clockProvider);
  }

  public static LocalApplianceMessageProcessor newInstance(Clock clock) {
    return new LocalApplianceMessageProcessor(clock);
  }
}
