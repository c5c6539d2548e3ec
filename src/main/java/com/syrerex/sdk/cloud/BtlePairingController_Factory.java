/*
 * Supplies BtlePairingController objects. create() stores eleven Provider values in a new factory,
 * and get() queries them in constructor order, casts each result and calls the constructor through
 * newInstance, so every get() returns a new controller. The controller it yields is the type that
 * ApplianceManager_Factory passes to ApplianceManager and that ApplianceManager_Appliance_Factory
 * passes to each Appliance.
 */
package com.syrerex.sdk.cloud;

import android.content.Context;

import com.syrerex.sdk.cloud.ble.BleScanning;
import com.syrerex.sdk.cloud.db.SdkStorageRepository;
import com.syrerex.sdk.cloud.framework.Clock;
import com.syrerex.sdk.cloud.framework.DeviceNameProvider;
import com.syrerex.sdk.cloud.framework.SchedulerFactory;
import com.syrerex.sdk.cloud.rest.RegistrationManager;
import com.syrerex.security.Cipher;
import com.syrerex.util.DispatcherProvider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a BtlePairingController from eleven stored Provider values. Its BleConnectionRepository,
 * RegistrationManager and SdkStorageRepository are the same types that
 * ApplianceManager_Appliance_Factory reads from its own Provider values.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class BtlePairingController_Factory implements Factory {
  private final Provider contextProvider;

  // Yields a DispatcherProvider object; the field name matches the type name.
  private final Provider dispatcherProvider;

  private final Provider schedulerFactoryProvider;

  // Must yield a BleScanning. This factory is the only one here that takes one.
  private final Provider bleScanningProvider;

  private final Provider clockProvider;

  private final Provider cipherProvider;

  private final Provider registrationManagerProvider;

  private final Provider bleConnectionRepositoryProvider;

  // Named for the DeviceNameProvider type it yields, without the usual extra Provider suffix. It
  // is a Provider of a DeviceNameProvider.
  private final Provider deviceNameProvider;

  private final Provider sdkStorageRepositoryProvider;

  // Yields the CoroutineScope passed last to the constructor. The same type feeds
  // ApplianceManager_Factory, BleConnectionRepository_Factory and FcmManagerImplementation_Factory
  // from their own Provider values.
  private final Provider scopeProvider;

  // Private, so create() is the only way to build this factory, and it forwards the Providers in
  // the same order.
  private BtlePairingController_Factory(Provider contextProvider,
      Provider dispatcherProvider,
      Provider schedulerFactoryProvider,
      Provider bleScanningProvider, Provider clockProvider,
      Provider cipherProvider, Provider registrationManagerProvider,
      Provider bleConnectionRepositoryProvider,
      Provider deviceNameProvider,
      Provider sdkStorageRepositoryProvider,
      Provider scopeProvider) {
    // Assignments follow the parameter order, which matches newInstance's parameters one to one.
    // The eleventh argument, scopeProvider, supplies newInstance's eleventh parameter, scope.
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.schedulerFactoryProvider = schedulerFactoryProvider;
    this.bleScanningProvider = bleScanningProvider;
    this.clockProvider = clockProvider;
    this.cipherProvider = cipherProvider;
    this.registrationManagerProvider = registrationManagerProvider;
    this.bleConnectionRepositoryProvider = bleConnectionRepositoryProvider;
    this.deviceNameProvider = deviceNameProvider;
    this.sdkStorageRepositoryProvider = sdkStorageRepositoryProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public BtlePairingController get() {
    // Calls run left to right, contextProvider first and scopeProvider last. If the eighth,
    // bleConnectionRepositoryProvider, yields a wrong type, the first seven Providers have already
    // been queried and the rest are not.
    return newInstance((Context) contextProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (SchedulerFactory) schedulerFactoryProvider.get(), (BleScanning) bleScanningProvider.get(), (Clock) clockProvider.get(), (Cipher) cipherProvider.get(), (RegistrationManager) registrationManagerProvider.get(), (BleConnectionRepository) bleConnectionRepositoryProvider.get(), (DeviceNameProvider) deviceNameProvider.get(), (SdkStorageRepository) sdkStorageRepositoryProvider.get(), (CoroutineScope) scopeProvider.get());
  }

  // Returns a new factory on every call. All eleven parameters share the type Provider, so a swapped
  // pair compiles and fails only when get() runs.
  public static BtlePairingController_Factory create(Provider contextProvider,
      Provider dispatcherProvider,
      Provider schedulerFactoryProvider,
      Provider bleScanningProvider, Provider clockProvider,
      Provider cipherProvider, Provider registrationManagerProvider,
      Provider bleConnectionRepositoryProvider,
      Provider deviceNameProvider,
      Provider sdkStorageRepositoryProvider,
      Provider scopeProvider) {
    return new BtlePairingController_Factory(contextProvider, dispatcherProvider, schedulerFactoryProvider, bleScanningProvider, clockProvider, cipherProvider, registrationManagerProvider, bleConnectionRepositoryProvider, deviceNameProvider, sdkStorageRepositoryProvider, scopeProvider);
  }

  // Every parameter here has a distinct type, so the compiler rejects a swap. Only the Provider
  // arguments to create() can be swapped unnoticed.
  public static BtlePairingController newInstance(Context context,
      DispatcherProvider dispatcherProvider, SchedulerFactory schedulerFactory,
      BleScanning bleScanning, Clock clock, Cipher cipher,
      RegistrationManager registrationManager,
      BleConnectionRepository bleConnectionRepository, DeviceNameProvider deviceNameProvider,
      SdkStorageRepository sdkStorageRepository, CoroutineScope scope) {
    // Forwards all eleven values unchanged and in the same order to the constructor. No null
    // checks happen here.
    return new BtlePairingController(context, dispatcherProvider, schedulerFactory, bleScanning, clock, cipher, registrationManager, bleConnectionRepository, deviceNameProvider, sdkStorageRepository, scope);
  }
}
