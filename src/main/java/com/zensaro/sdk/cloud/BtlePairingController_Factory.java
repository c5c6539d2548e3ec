/*
 * Builds BtlePairingController objects from eleven a_2 sources, among them BLE scanning, a cipher,
 * the registration manager, a BleConnectionRepository and a device-name provider. The constructor
 * and newInstance only keep the sources. get() resolves all eleven in field order, casts them, and
 * forwards them through createBtlePairingController to the controller's constructor. Each call
 * creates a new controller and asks every source again.
 */
package com.zensaro.sdk.cloud;

import android.content.Context;

import com.zensaro.sdk.cloud.ble.BleScanning;
import com.zensaro.sdk.cloud.db.SdkStorageRepository;
import com.zensaro.sdk.cloud.framework.Clock;
import com.zensaro.sdk.cloud.framework.DeviceNameProvider;
import com.zensaro.sdk.cloud.framework.SchedulerFactory;
import com.zensaro.sdk.cloud.rest.RegistrationManager;
import com.zensaro.security.Cipher;
import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import tw.m0_2;

import xq.b_2;

public final class BtlePairingController_Factory implements b_2 {
  private final a_2 contextProvider;

  private final a_2 dispatcherProvider;

  private final a_2 schedulerFactoryProvider;

  private final a_2 bleScanningProvider;

  private final a_2 clockProvider;

  private final a_2 cipherProvider;

  private final a_2 registrationManagerProvider;

  /**
   * Cast to BleConnectionRepository, the type that BleConnectionRepository_Factory in this package
   * builds.
   */
  private final a_2 bleConnectionRepositoryProvider;

  /**
   * Not suffixed like the other sources; get() casts its value to DeviceNameProvider for the ninth
   * constructor argument.
   */
  private final a_2 deviceNameProvider;

  private final a_2 sdkStorageRepositoryProvider;

  private final a_2 coroutineScopeProvider;

  /**
   * Stores the sources only. Nothing is resolved until get(), so a source that cannot be satisfied
   * goes unnoticed until the first controller is requested.
   */
  public BtlePairingController_Factory(a_2 contextProvider,
      a_2 dispatcherProvider,
      a_2 schedulerFactoryProvider,
      a_2 bleScanningProvider, a_2 clockProvider,
      a_2 cipherProvider,
      a_2 registrationManagerProvider,
      a_2 bleConnectionRepositoryProvider,
      a_2 deviceNameProvider,
      a_2 sdkStorageRepositoryProvider,
      a_2 coroutineScopeProvider) {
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
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  /**
   * Returns a new factory, not a controller; each call makes a separate factory over the same
   * sources.
   */
  public static BtlePairingController_Factory newInstance(a_2 contextProvider,
      a_2 dispatcherProvider,
      a_2 schedulerFactoryProvider,
      a_2 bleScanningProvider, a_2 clockProvider,
      a_2 cipherProvider,
      a_2 registrationManagerProvider,
      a_2 bleConnectionRepositoryProvider,
      a_2 deviceNameProvider,
      a_2 sdkStorageRepositoryProvider,
      a_2 coroutineScopeProvider) {
    return new BtlePairingController_Factory(contextProvider, dispatcherProvider, schedulerFactoryProvider, bleScanningProvider, clockProvider, cipherProvider, registrationManagerProvider, bleConnectionRepositoryProvider, deviceNameProvider, sdkStorageRepositoryProvider, coroutineScopeProvider);
  }

  /**
   * Forwards the eleven values by position. get() calls it, and code that already holds resolved
   * values can build a controller without any a_2 source.
   */
  public static BtlePairingController createBtlePairingController(Context context,
      DispatcherProvider dispatcherProvider, SchedulerFactory schedulerFactory,
      BleScanning bleScanning, Clock clock, Cipher cipher, RegistrationManager registrationManager,
      BleConnectionRepository bleConnectionRepository, DeviceNameProvider deviceNameProvider,
      SdkStorageRepository sdkStorageRepository, m0_2 coroutineScope) {
    return new BtlePairingController(context, dispatcherProvider, schedulerFactory, bleScanning, clock, cipher, registrationManager, bleConnectionRepository, deviceNameProvider, sdkStorageRepository, coroutineScope);
  }

  @Override
  public BtlePairingController get() {
    // Sources are read left to right, contextProvider first and coroutineScopeProvider last. If
    // the eighth, bleConnectionRepositoryProvider, throws, the first seven are already resolved
    // and the last three are never read. A ClassCastException from any cast ends the call the same
    // way.
    return createBtlePairingController((Context) contextProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (SchedulerFactory) schedulerFactoryProvider.get(), (BleScanning) bleScanningProvider.get(), (Clock) clockProvider.get(), (Cipher) cipherProvider.get(), (RegistrationManager) registrationManagerProvider.get(), (BleConnectionRepository) bleConnectionRepositoryProvider.get(), (DeviceNameProvider) deviceNameProvider.get(), (SdkStorageRepository) sdkStorageRepositoryProvider.get(), (m0_2) coroutineScopeProvider.get());
  }
}
