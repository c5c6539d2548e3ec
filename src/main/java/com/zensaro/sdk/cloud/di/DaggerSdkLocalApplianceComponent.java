/*
 * Builds the local HMI messaging objects from a clock, a coroutine scope, a dispatcher provider
 * and a scheduler factory. The component keeps only those four values and its module, and each
 * getter constructs new objects on every call.
 */
package com.zensaro.sdk.cloud.di;

import com.zensaro.sdk.cloud.framework.Clock;
import com.zensaro.sdk.cloud.framework.SchedulerFactory;
import com.zensaro.sdk.cloud.local.LocalApplianceMessageProcessor;
import com.zensaro.sdk.cloud.local.LocalApplianceMessageVersion;
import com.zensaro.sdk.cloud.local.LocalHmiMessaging;
import com.zensaro.sdk.cloud.unix.UnixSocketMessaging;
import com.zensaro.util.DispatcherProvider;

import tw.CoroutineScope;
import xq.Checks;

public final class DaggerSdkLocalApplianceComponent {
  private DaggerSdkLocalApplianceComponent() {
  }

  public static SdkLocalApplianceComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements SdkLocalApplianceComponent.Factory {
    @Override
    public SdkLocalApplianceComponent create(Clock clock, CoroutineScope coroutineScope,
        DispatcherProvider dispatcherProvider, SchedulerFactory schedulerFactory) {
      Checks.checkNotNull(clock);
      Checks.checkNotNull(coroutineScope);
      Checks.checkNotNull(dispatcherProvider);
      Checks.checkNotNull(schedulerFactory);
      // Each argument goes through Checks.checkNotNull before a new SdkLocalHmiModule and
      // component are built, so every create call gets its own module.
      return new SdkLocalApplianceComponentImpl(new SdkLocalHmiModule(), clock, coroutineScope, dispatcherProvider, schedulerFactory);
    }
  }

  private static final class SdkLocalApplianceComponentImpl implements SdkLocalApplianceComponent {
    private final SdkLocalApplianceComponentImpl self = this;

    private final SdkLocalHmiModule sdkLocalHmiModule;

    /**
     * Holds the coroutineScope argument; unixSocketMessaging passes it to the module's socket
     * factory together with dispatcherProvider.
     */
    private final CoroutineScope hmiSource;

    private final DispatcherProvider dispatcherProvider;

    private final Clock clock;

    private final SchedulerFactory schedulerFactory;

    private SdkLocalApplianceComponentImpl(SdkLocalHmiModule sdkLocalHmiModule, Clock clock,
        CoroutineScope coroutineScope, DispatcherProvider dispatcherProvider, SchedulerFactory schedulerFactory) {
      this.sdkLocalHmiModule = sdkLocalHmiModule;
      this.hmiSource = coroutineScope;
      this.dispatcherProvider = dispatcherProvider;
      this.clock = clock;
      this.schedulerFactory = schedulerFactory;
    }

    private LocalApplianceMessageProcessor localApplianceMessageProcessor() {
      return new LocalApplianceMessageProcessor(clock);
    }

    private UnixSocketMessaging unixSocketMessaging() {
      // Calls the static module method each time, so every getHmiMessaging call gets the result of
      // a fresh call.
      return SdkLocalHmiModule_SocketMessagingFactory.socketMessaging(sdkLocalHmiModule, hmiSource, dispatcherProvider);
    }

    @Override
    public LocalApplianceMessageVersion getMessageVersion() {
      return new LocalApplianceMessageVersion();
    }

    @Override
    public LocalHmiMessaging getHmiMessaging() {
      // Combines a new socket messaging, a new message processor built on the stored clock, and
      // the stored schedulerFactory. Nothing is cached between calls.
      return new LocalHmiMessaging(unixSocketMessaging(), localApplianceMessageProcessor(), schedulerFactory);
    }
  }
}
