/*
 * Describes a component tagged with SdkLocalAppliance that exposes local HMI messaging and the
 * appliance message version. Its nested Factory builds it in one call from a clock, a coroutine
 * scope, a dispatcher provider and a scheduler factory.
 */
package com.zensaro.sdk.cloud.di

import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.local.LocalApplianceMessageVersion
import com.zensaro.sdk.cloud.local.LocalHmiMessaging
import com.zensaro.util.DispatcherProvider
import tw.m0_2

@SdkLocalAppliance
interface SdkLocalApplianceComponent {
	val hmiMessaging: LocalHmiMessaging
	val messageVersion: LocalApplianceMessageVersion

	interface Factory {
		fun create(
			clock: Clock,
			coroutineScope: m0_2,
			dispatcherProvider: DispatcherProvider,
			schedulerFactory: SchedulerFactory
		): SdkLocalApplianceComponent
	}
}
