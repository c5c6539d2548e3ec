/*
 * Wires the local-appliance messaging graph from five caller-supplied objects and a fresh
 * SdkLocalApplianceModule made in create(). Socket messaging is built from the coroutine scope and
 * the DispatcherProvider. LocalHmiMessaging combines it with a LocalApplianceMessageProcessor,
 * which is given the framework Clock, and with the SchedulerFactory. The WirelessProbeProxy is
 * built from the ConnectProxyLinkedWirelessProbeUseCase, the DispatcherProvider, LocalHmiMessaging
 * and LocalApplianceMessageVersion. Every derived provider is wrapped in DoubleCheck, so each of
 * these objects is built once per component.
 */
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

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.DoubleCheck;

public final class DaggerSdkLocalApplianceComponent {
    public static SdkLocalApplianceComponent.Factory factory() {
        return new Factory();
    }

    private DaggerSdkLocalApplianceComponent() {
    }

    private static final class Factory implements SdkLocalApplianceComponent.Factory {
        @Override // com.syrerex.sdk.cloud.di.SdkLocalApplianceComponent.Factory
        public SdkLocalApplianceComponent create(Clock clock, ConnectProxyLinkedWirelessProbeUseCase connectProxyLinkedWirelessProbeUseCase, CoroutineScope coroutineScope, DispatcherProvider dispatcherProvider, SchedulerFactory schedulerFactory) {
            // Null-checks all five inputs. The module itself is constructed in this method, so
            // callers cannot supply their own module instance.
            dagger.internal.Preconditions.checkNotNull(clock);
            dagger.internal.Preconditions.checkNotNull(connectProxyLinkedWirelessProbeUseCase);
            dagger.internal.Preconditions.checkNotNull(coroutineScope);
            dagger.internal.Preconditions.checkNotNull(dispatcherProvider);
            dagger.internal.Preconditions.checkNotNull(schedulerFactory);
            // Each create() call makes a new module and a new component, so two components never
            // share socket messaging, LocalHmiMessaging or a WirelessProbeProxy.
            return new SdkLocalApplianceComponentImpl(new SdkLocalApplianceModule(), clock, connectProxyLinkedWirelessProbeUseCase, coroutineScope, dispatcherProvider, schedulerFactory);
        }
    }

    /**
     * The Clock used here is com.syrerex.sdk.cloud.framework.Clock, not the java.time.Clock from
     * CoreComponent.
     */
    private static final class SdkLocalApplianceComponentImpl implements SdkLocalApplianceComponent {
        dagger.internal.Provider clockProvider;
        dagger.internal.Provider connectProxyLinkedWirelessProbeUseCaseProvider;
        dagger.internal.Provider dispatcherProviderProvider;
        dagger.internal.Provider localApplianceMessageProcessorProvider;
        dagger.internal.Provider localApplianceMessageVersionProvider;
        dagger.internal.Provider localHmiMessagingProvider;
        dagger.internal.Provider scopeProvider;
        dagger.internal.Provider schedulerFactoryProvider;
        private final SdkLocalApplianceComponentImpl sdkLocalApplianceComponentImpl;
        /**
         * There is no getter for socket messaging; the graph uses it only as an input to
         * LocalHmiMessaging.
         */
        dagger.internal.Provider socketMessagingProvider;
        dagger.internal.Provider wirelessProbeProxyProvider;

        @Override // com.syrerex.sdk.cloud.di.SdkLocalApplianceComponent
        public LocalHmiMessaging getLocalHmiMessaging() {
            return (LocalHmiMessaging) this.localHmiMessagingProvider.get();
        }

        @Override // com.syrerex.sdk.cloud.di.SdkLocalApplianceComponent
        public WirelessProbeProxy getWirelessProbeProxy() {
            // The first call builds the proxy, which forces LocalHmiMessaging and
            // LocalApplianceMessageVersion to be built too. For example, if getWirelessProbeProxy
            // is called before getLocalHmiMessaging, there is still only one LocalHmiMessaging:
            // the one the proxy holds, which the later getter returns.
            return (WirelessProbeProxy) this.wirelessProbeProxyProvider.get();
        }

        @Override // com.syrerex.sdk.cloud.di.SdkLocalApplianceComponent
        public LocalApplianceMessageVersion getLocalApplianceMessageVersion() {
            return (LocalApplianceMessageVersion) this.localApplianceMessageVersionProvider.get();
        }

        SdkLocalApplianceComponentImpl(SdkLocalApplianceModule sdkLocalApplianceModule, Clock clock, ConnectProxyLinkedWirelessProbeUseCase connectProxyLinkedWirelessProbeUseCase, CoroutineScope coroutineScope, DispatcherProvider dispatcherProvider, SchedulerFactory schedulerFactory) {
            this.sdkLocalApplianceComponentImpl = this;
            initialize(sdkLocalApplianceModule, clock, connectProxyLinkedWirelessProbeUseCase, coroutineScope, dispatcherProvider, schedulerFactory);
        }

        /**
         * The assignments respect the dependencies: scope and dispatcher come before socket
         * messaging, the clock before the processor, and those plus schedulerFactory before
         * LocalHmiMessaging. LocalHmiMessaging and the version come before the proxy, because each
         * factory's create captures the current field values.
         */
        private void initialize(SdkLocalApplianceModule sdkLocalApplianceModule, Clock clock, ConnectProxyLinkedWirelessProbeUseCase connectProxyLinkedWirelessProbeUseCase, CoroutineScope coroutineScope, DispatcherProvider dispatcherProvider, SchedulerFactory schedulerFactory) {
            this.scopeProvider = dagger.internal.InstanceFactory.create(coroutineScope);
            this.dispatcherProviderProvider = dagger.internal.InstanceFactory.create(dispatcherProvider);
            // The same module instance is passed here and to the proxy factory, so both provides
            // calls run on one SdkLocalApplianceModule.
            this.socketMessagingProvider = DoubleCheck.provider(SdkLocalApplianceModule_SocketMessagingFactory.create(sdkLocalApplianceModule, this.scopeProvider, this.dispatcherProviderProvider));
            this.clockProvider = dagger.internal.InstanceFactory.create(clock);
            this.localApplianceMessageProcessorProvider = DoubleCheck.provider(LocalApplianceMessageProcessor_Factory.create(this.clockProvider));
            this.schedulerFactoryProvider = dagger.internal.InstanceFactory.create(schedulerFactory);
            this.localHmiMessagingProvider = DoubleCheck.provider(LocalHmiMessaging_Factory.create(this.socketMessagingProvider, this.localApplianceMessageProcessorProvider, this.schedulerFactoryProvider));
            // LocalApplianceMessageVersion takes no inputs but is still memoized, so the proxy and
            // getLocalApplianceMessageVersion share one object.
            this.localApplianceMessageVersionProvider = DoubleCheck.provider(LocalApplianceMessageVersion_Factory.create());
            this.connectProxyLinkedWirelessProbeUseCaseProvider = dagger.internal.InstanceFactory.create(connectProxyLinkedWirelessProbeUseCase);
            this.wirelessProbeProxyProvider = DoubleCheck.provider(SdkLocalApplianceModule_WirelessProbeProxyFactory.create(sdkLocalApplianceModule, this.connectProxyLinkedWirelessProbeUseCaseProvider, this.dispatcherProviderProvider, this.localHmiMessagingProvider, this.localApplianceMessageVersionProvider));
        }
    }
}
