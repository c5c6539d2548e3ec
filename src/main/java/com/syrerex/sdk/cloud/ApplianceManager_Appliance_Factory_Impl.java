/*
 * Adapts ApplianceManager_Appliance_Factory to the ApplianceManager.Appliance.Factory interface.
 * create passes its eight per-appliance arguments, in order, to the delegate's createAppliance.
 * createFactoryProvider wraps a new adapter in an InstanceFactory so it can be supplied as a
 * Provider, the form in which ApplianceManager_Factory receives its appliance factory.
 */
package com.syrerex.sdk.cloud;

import com.syrerex.ApplianceController;
import com.syrerex.sdk.cloud.local.LocalApplianceMessageVersion;
import com.syrerex.sdk.cloud.local.LocalHmiMessaging;
import com.syrerex.sdk.cloud.local.WirelessProbeProxy;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ApplianceManager_Appliance_Factory_Impl implements ApplianceManager.Appliance.Factory {
  // Reaches the 25 shared Provider values through the delegate. The adapter stores nothing else,
  // so every create call reads them afresh.
  private final ApplianceManager_Appliance_Factory delegateFactory;

  // Package-private, so code outside com.syrerex.sdk.cloud can only obtain an instance through
  // createFactoryProvider.
  ApplianceManager_Appliance_Factory_Impl(ApplianceManager_Appliance_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ApplianceManager.Appliance create(AppliancePairingInternal appliancePairing,
      ApplianceController.ControllerType pairingType, CoroutineScope coroutineScope,
      LocalApplianceMessageVersion messageVersion, LocalHmiMessaging hmiMessaging,
      WirelessProbeProxy localProbeProxy, String serialNumber, String appliance) {
    // Arguments pass straight through with no checks, so the String pair serialNumber and
    // appliance must stay in the same order as in createAppliance.
    return delegateFactory.createAppliance(appliancePairing, pairingType, coroutineScope, messageVersion, hmiMessaging, localProbeProxy, serialNumber, appliance);
  }

  // Builds one Impl per call and hands it to InstanceFactory.create. Callers store and use the Provider that comes back.
  public static Provider createFactoryProvider(
      ApplianceManager_Appliance_Factory delegateFactory) {
    return InstanceFactory.create(new ApplianceManager_Appliance_Factory_Impl(delegateFactory));
  }
}
