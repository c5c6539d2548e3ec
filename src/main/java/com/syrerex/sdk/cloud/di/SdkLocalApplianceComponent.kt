/*
 * Describes a component tagged with SdkLocalAppliance. It exposes local HMI messaging, a wireless
 * probe proxy and the message version. Its Factory is the only place it receives outside values:
 * the clock, the probe use case, a coroutine scope, dispatchers and a scheduler factory.
 */
package com.syrerex.sdk.cloud.di

import com.syrerex.linking.ConnectProxyLinkedWirelessProbeUseCase
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.local.LocalApplianceMessageVersion
import com.syrerex.sdk.cloud.local.LocalHmiMessaging
import com.syrerex.sdk.cloud.local.WirelessProbeProxy
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope

@SdkLocalAppliance
internal interface SdkLocalApplianceComponent {
    val localHmiMessaging: LocalHmiMessaging

    /**
     * The module builds this proxy from localHmiMessaging and localApplianceMessageVersion, so all
     * three properties are related.
     */
    val wirelessProbeProxy: WirelessProbeProxy

    val localApplianceMessageVersion: LocalApplianceMessageVersion

    interface Factory {
        /**
         * All five arguments are required, and none has a default value.
         */
        fun create(
            clock: Clock,
            connectProxyLinkedWirelessProbeUseCase: ConnectProxyLinkedWirelessProbeUseCase,
            coroutineScope: CoroutineScope,
            dispatcherProvider: DispatcherProvider,
            schedulerFactory: SchedulerFactory
        ): SdkLocalApplianceComponent
    }
}
