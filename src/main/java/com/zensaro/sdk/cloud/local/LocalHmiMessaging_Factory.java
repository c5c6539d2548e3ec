/*
 * Assembles a LocalHmiMessaging from a UnixSocketMessaging, a LocalApplianceMessageProcessor and a
 * SchedulerFactory. get() resolves the three providers in that order on each call and passes the
 * results to newInstance, which constructs a new LocalHmiMessaging. Callers that already hold the
 * three parts can use newInstance and skip the providers.
 */
package com.zensaro.sdk.cloud.local;

import com.zensaro.sdk.cloud.framework.SchedulerFactory;
import com.zensaro.sdk.cloud.unix.UnixSocketMessaging;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LocalHmiMessaging_Factory implements Factory<LocalHmiMessaging> {
  private final Provider<UnixSocketMessaging> messagingProvider;

  private final Provider<LocalApplianceMessageProcessor> processorProvider;

  private final Provider<SchedulerFactory> schedulerFactoryProvider;

  public LocalHmiMessaging_Factory(Provider<UnixSocketMessaging> messagingProvider,
      Provider<LocalApplianceMessageProcessor> processorProvider,
      Provider<SchedulerFactory> schedulerFactoryProvider) {
    this.messagingProvider = messagingProvider;
    this.processorProvider = processorProvider;
    this.schedulerFactoryProvider = schedulerFactoryProvider;
  }

  @Override
  public LocalHmiMessaging get() {
    return newInstance(messagingProvider.get(), processorProvider.get(), schedulerFactoryProvider.get());
  }

  /**
   * The argument order must match the LocalHmiMessaging constructor; because the three types
   * differ, a mismatch fails to compile rather than swapping values.
   */
  public static LocalHmiMessaging newInstance(UnixSocketMessaging messaging,
      LocalApplianceMessageProcessor processor, SchedulerFactory schedulerFactory) {
    return new LocalHmiMessaging(messaging, processor, schedulerFactory);
  }
}
