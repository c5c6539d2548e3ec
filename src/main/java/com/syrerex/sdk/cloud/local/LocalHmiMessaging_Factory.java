package com.syrerex.sdk.cloud.local;

import com.syrerex.sdk.cloud.framework.SchedulerFactory;
import com.syrerex.sdk.cloud.unix.UnixSocketMessaging;

import rz.c_2;
import rz.g_2;

/**
 * Builds LocalHmiMessaging from socket messaging, a message processor and a SchedulerFactory.
 * Every get() resolves all three providers again.
 */
public final class LocalHmiMessaging_Factory implements c_2 {
  private final g_2 messagingProvider;

  private final g_2 processorProvider;

  private final g_2 factoryProvider;

  private LocalHmiMessaging_Factory(g_2 messagingProvider,
      g_2 processorProvider,
      g_2 factoryProvider) {
    this.messagingProvider = messagingProvider;
    this.processorProvider = processorProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LocalHmiMessaging get() {
    return newInstance((UnixSocketMessaging) messagingProvider.get(), (LocalApplianceMessageProcessor) processorProvider.get(), (SchedulerFactory) factoryProvider.get());
  }

  /**
   * Argument order must match the constructor: messaging, processor, factory. All three are g_2,
   * so a mix-up compiles and only fails in get().
   */
  public static LocalHmiMessaging_Factory create(g_2 messagingProvider,
      g_2 processorProvider,
      g_2 factoryProvider) {
    return new LocalHmiMessaging_Factory(messagingProvider, processorProvider, factoryProvider);
  }

  public static LocalHmiMessaging newInstance(UnixSocketMessaging messaging,
      LocalApplianceMessageProcessor processor, SchedulerFactory factory) {
    return new LocalHmiMessaging(messaging, processor, factory);
  }
}
