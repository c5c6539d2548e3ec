/*
 * Builds a LocalHmiMessaging from a UnixSocketMessaging, a LocalApplianceMessageProcessor and a
 * SchedulerFactory. The factory stores one raw provider for each. Every get() resolves all three,
 * casts them and passes them to newInstance, which calls the constructor, so each call yields a
 * distinct LocalHmiMessaging even when the providers return the same dependencies.
 */
package com.syrerex.sdk.cloud.local;

import com.syrerex.sdk.cloud.framework.SchedulerFactory;
import com.syrerex.sdk.cloud.unix.UnixSocketMessaging;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocalHmiMessaging_Factory implements Factory {
  private final Provider messagingProvider;

  private final Provider processorProvider;

  private final Provider factoryProvider;

  private LocalHmiMessaging_Factory(Provider messagingProvider,
      Provider processorProvider,
      Provider factoryProvider) {
    this.messagingProvider = messagingProvider;
    this.processorProvider = processorProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LocalHmiMessaging get() {
    // The providers resolve left to right, so the processor and scheduler factory are not
    // requested if the messaging provider throws.
    return newInstance((UnixSocketMessaging) messagingProvider.get(), (LocalApplianceMessageProcessor) processorProvider.get(), (SchedulerFactory) factoryProvider.get());
  }

  /**
   * Argument order must match the constructor: messaging, processor, factory. All three are Provider,
   * so a mix-up compiles and only fails in get().
   */
  public static LocalHmiMessaging_Factory create(Provider messagingProvider,
      Provider processorProvider,
      Provider factoryProvider) {
    return new LocalHmiMessaging_Factory(messagingProvider, processorProvider, factoryProvider);
  }

  public static LocalHmiMessaging newInstance(UnixSocketMessaging messaging,
      LocalApplianceMessageProcessor processor, SchedulerFactory factory) {
    return new LocalHmiMessaging(messaging, processor, factory);
  }
}
