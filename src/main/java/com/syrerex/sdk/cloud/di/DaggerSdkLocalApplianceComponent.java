package com.syrerex.sdk.cloud.di;

import com.syrerex.linking.ConnectProxyLinkedWirelessProbeUseCase;
import com.syrerex.sdk.cloud.framework.Clock;
import com.syrerex.sdk.cloud.framework.SchedulerFactory;
import com.syrerex.sdk.cloud.local.LocalApplianceMessageProcessor_Factory;
import com.syrerex.sdk.cloud.local.LocalApplianceMessageVersion;
import com.syrerex.sdk.cloud.local.LocalApplianceMessageVersion_Factory;
import com.syrerex.sdk.cloud.local.LocalHmiMessaging;
import com.syrerex.sdk.cloud.local.LocalHmiMessaging_Factory;
import com.syrerex.sdk.cloud.local.WirelessProbeProxy;
import com.syrerex.util.DispatcherProvider;

import m60.o0_2;

import rz.b_2;

public final class DaggerSdkLocalApplianceComponent {
    public static SdkLocalApplianceComponent.Factory factory() {
        return new Factory();
    }

    private DaggerSdkLocalApplianceComponent() {
    }

    private static final class Factory implements SdkLocalApplianceComponent.Factory {
        @Override // com.syrerex.sdk.cloud.di.SdkLocalApplianceComponent.Factory
        public SdkLocalApplianceComponent create(Clock clock, ConnectProxyLinkedWirelessProbeUseCase connectProxyLinkedWirelessProbeUseCase, o0_2 coroutineScope, DispatcherProvider dispatcherProvider, SchedulerFactory schedulerFactory) {
            rz.f_2.b(clock);
            rz.f_2.b(connectProxyLinkedWirelessProbeUseCase);
            rz.f_2.b(coroutineScope);
            rz.f_2.b(dispatcherProvider);
            rz.f_2.b(schedulerFactory);
            // A new SdkLocalApplianceModule is created for each component and is shared by the
            // socket-messaging and wireless-probe factories below.
            return new SdkLocalApplianceComponentImpl(new SdkLocalApplianceModule(), clock, connectProxyLinkedWirelessProbeUseCase, coroutineScope, dispatcherProvider, schedulerFactory);
        }
    }

    /**
     * The Clock used here is com.syrerex.sdk.cloud.framework.Clock, not the java.time.Clock from
     * CoreComponent.
     */
    private static final class SdkLocalApplianceComponentImpl implements SdkLocalApplianceComponent {
        rz.g_2 clockProvider;
        rz.g_2 connectProxyLinkedWirelessProbeUseCaseProvider;
        rz.g_2 dispatcherProviderProvider;
        rz.g_2 localApplianceMessageProcessorProvider;
        rz.g_2 localApplianceMessageVersionProvider;
        rz.g_2 localHmiMessagingProvider;
        rz.g_2 scopeProvider;
        rz.g_2 schedulerFactoryProvider;
        private final SdkLocalApplianceComponentImpl sdkLocalApplianceComponentImpl;
        rz.g_2 socketMessagingProvider;
        rz.g_2 wirelessProbeProxyProvider;

        @Override // com.syrerex.sdk.cloud.di.SdkLocalApplianceComponent
        public LocalHmiMessaging getLocalHmiMessaging() {
            return (LocalHmiMessaging) this.localHmiMessagingProvider.get();
        }

        @Override // com.syrerex.sdk.cloud.di.SdkLocalApplianceComponent
        public WirelessProbeProxy getWirelessProbeProxy() {
            return (WirelessProbeProxy) this.wirelessProbeProxyProvider.get();
        }

        @Override // com.syrerex.sdk.cloud.di.SdkLocalApplianceComponent
        public LocalApplianceMessageVersion getLocalApplianceMessageVersion() {
            return (LocalApplianceMessageVersion) this.localApplianceMessageVersionProvider.get();
        }

        SdkLocalApplianceComponentImpl(SdkLocalApplianceModule sdkLocalApplianceModule, Clock clock, ConnectProxyLinkedWirelessProbeUseCase connectProxyLinkedWirelessProbeUseCase, o0_2 coroutineScope, DispatcherProvider dispatcherProvider, SchedulerFactory schedulerFactory) {
            this.sdkLocalApplianceComponentImpl = this;
            initialize(sdkLocalApplianceModule, clock, connectProxyLinkedWirelessProbeUseCase, coroutineScope, dispatcherProvider, schedulerFactory);
        }

        /**
         * Order matters. Each provider field is read when the next factory is created, so scope
         * and dispatcher come before socket messaging. Local HMI messaging and the message version
         * come before the wireless probe proxy.
         */
        private void initialize(SdkLocalApplianceModule sdkLocalApplianceModule, Clock clock, ConnectProxyLinkedWirelessProbeUseCase connectProxyLinkedWirelessProbeUseCase, o0_2 coroutineScope, DispatcherProvider dispatcherProvider, SchedulerFactory schedulerFactory) {
            this.scopeProvider = rz.d_2.a(coroutineScope);
            this.dispatcherProviderProvider = rz.d_2.a(dispatcherProvider);
            this.socketMessagingProvider = b_2.c(SdkLocalApplianceModule_SocketMessagingFactory.create(sdkLocalApplianceModule, this.scopeProvider, this.dispatcherProviderProvider));
            this.clockProvider = rz.d_2.a(clock);
            this.localApplianceMessageProcessorProvider = b_2.c(LocalApplianceMessageProcessor_Factory.create(this.clockProvider));
            this.schedulerFactoryProvider = rz.d_2.a(schedulerFactory);
            // LocalHmiMessaging takes socket messaging, the message processor and the caller's
            // scheduler factory, in that argument order.
            this.localHmiMessagingProvider = b_2.c(LocalHmiMessaging_Factory.create(this.socketMessagingProvider, this.localApplianceMessageProcessorProvider, this.schedulerFactoryProvider));
            this.localApplianceMessageVersionProvider = b_2.c(LocalApplianceMessageVersion_Factory.create());
            this.connectProxyLinkedWirelessProbeUseCaseProvider = rz.d_2.a(connectProxyLinkedWirelessProbeUseCase);
            // The wireless probe proxy is built from the same localHmiMessagingProvider that
            // getLocalHmiMessaging() reads.
            this.wirelessProbeProxyProvider = b_2.c(SdkLocalApplianceModule_WirelessProbeProxyFactory.create(sdkLocalApplianceModule, this.connectProxyLinkedWirelessProbeUseCaseProvider, this.dispatcherProviderProvider, this.localHmiMessagingProvider, this.localApplianceMessageVersionProvider));
        }
    }
}
