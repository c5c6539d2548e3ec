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

import m60.o0_2;

import rz.c_2;
import rz.g_2;

/**
 * Builds a BtlePairingController from eleven stored g_2 values. Its BleConnectionRepository,
 * RegistrationManager and SdkStorageRepository are the same types that
 * ApplianceManager_Appliance_Factory reads from its own g_2 values.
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
public final class BtlePairingController_Factory implements c_2 {
  private final g_2 contextProvider;

  private final g_2 dispatcherProvider;

  private final g_2 schedulerFactoryProvider;

  private final g_2 bleScanningProvider;

  private final g_2 clockProvider;

  private final g_2 cipherProvider;

  private final g_2 registrationManagerProvider;

  private final g_2 bleConnectionRepositoryProvider;

  private final g_2 deviceNameProvider;

  private final g_2 sdkStorageRepositoryProvider;

  private final g_2 scopeProvider;

  private BtlePairingController_Factory(g_2 contextProvider,
      g_2 dispatcherProvider,
      g_2 schedulerFactoryProvider,
      g_2 bleScanningProvider, g_2 clockProvider,
      g_2 cipherProvider, g_2 registrationManagerProvider,
      g_2 bleConnectionRepositoryProvider,
      g_2 deviceNameProvider,
      g_2 sdkStorageRepositoryProvider,
      g_2 scopeProvider) {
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

  // Reads all eleven values on every call, in constructor parameter order, so each call returns a
  // new BtlePairingController. A wrong-typed value throws ClassCastException here.
  @Override
  public BtlePairingController get() {
    return newInstance((Context) contextProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (SchedulerFactory) schedulerFactoryProvider.get(), (BleScanning) bleScanningProvider.get(), (Clock) clockProvider.get(), (Cipher) cipherProvider.get(), (RegistrationManager) registrationManagerProvider.get(), (BleConnectionRepository) bleConnectionRepositoryProvider.get(), (DeviceNameProvider) deviceNameProvider.get(), (SdkStorageRepository) sdkStorageRepositoryProvider.get(), (o0_2) scopeProvider.get());
  }

  // Returns a new factory on every call. All eleven parameters share the type g_2, so a swapped
  // pair compiles and fails only when get() runs.
  public static BtlePairingController_Factory create(g_2 contextProvider,
      g_2 dispatcherProvider,
      g_2 schedulerFactoryProvider,
      g_2 bleScanningProvider, g_2 clockProvider,
      g_2 cipherProvider, g_2 registrationManagerProvider,
      g_2 bleConnectionRepositoryProvider,
      g_2 deviceNameProvider,
      g_2 sdkStorageRepositoryProvider,
      g_2 scopeProvider) {
    return new BtlePairingController_Factory(contextProvider, dispatcherProvider, schedulerFactoryProvider, bleScanningProvider, clockProvider, cipherProvider, registrationManagerProvider, bleConnectionRepositoryProvider, deviceNameProvider, sdkStorageRepositoryProvider, scopeProvider);
  }

  // Every parameter here has a distinct type, so the compiler rejects a swap. Only the g_2
  // arguments to create() can be swapped unnoticed.
  public static BtlePairingController newInstance(Context context,
      DispatcherProvider dispatcherProvider, SchedulerFactory schedulerFactory,
      BleScanning bleScanning, Clock clock, Cipher cipher,
      RegistrationManager registrationManager,
      BleConnectionRepository bleConnectionRepository, DeviceNameProvider deviceNameProvider,
      SdkStorageRepository sdkStorageRepository, o0_2 scope) {
    return new BtlePairingController(context, dispatcherProvider, schedulerFactory, bleScanning, clock, cipher, registrationManager, bleConnectionRepository, deviceNameProvider, sdkStorageRepository, scope);
  }
}
