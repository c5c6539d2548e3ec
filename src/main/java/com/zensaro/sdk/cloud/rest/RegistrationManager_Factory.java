/*
 * Produces RegistrationManager instances from a dispatcher, a device name source, a device model
 * source and the SDK storage repository. The four fields are filled once by the constructor or
 * create(). get() evaluates its arguments left to right, so it queries the fields in that same
 * order before newInstance calls the constructor. Each get() returns a new manager.
 */
package com.zensaro.sdk.cloud.rest;

import com.zensaro.sdk.cloud.db.SdkStorageRepository;
import com.zensaro.sdk.cloud.framework.DeviceModelProvider;
import com.zensaro.sdk.cloud.framework.DeviceNameProvider;
import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import xq.b_2;

public final class RegistrationManager_Factory implements b_2 {
  private final a_2 dispatcherProvider;

  private final a_2 deviceNameProvider;

  private final a_2 deviceModelProvider;

  private final a_2 sdkStorageRepositoryProvider;

  /**
   * No argument is checked for null. A null field only fails later, when get() calls get() on it,
   * with NullPointerException.
   */
  public RegistrationManager_Factory(a_2 dispatcherProvider,
      a_2 deviceNameProvider,
      a_2 deviceModelProvider,
      a_2 sdkStorageRepositoryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.deviceNameProvider = deviceNameProvider;
    this.deviceModelProvider = deviceModelProvider;
    this.sdkStorageRepositoryProvider = sdkStorageRepositoryProvider;
  }

  @Override
  public RegistrationManager get() {
    return newInstance((DispatcherProvider) dispatcherProvider.get(), (DeviceNameProvider) deviceNameProvider.get(), (DeviceModelProvider) deviceModelProvider.get(), (SdkStorageRepository) sdkStorageRepositoryProvider.get());
  }

  public static RegistrationManager_Factory create(
      a_2 dispatcherProvider,
      a_2 deviceNameProvider,
      a_2 deviceModelProvider,
      a_2 sdkStorageRepositoryProvider) {
    return new RegistrationManager_Factory(dispatcherProvider, deviceNameProvider, deviceModelProvider, sdkStorageRepositoryProvider);
  }

  /**
   * Bypasses the stored fields entirely and is the one place that calls the RegistrationManager
   * constructor.
   */
  public static RegistrationManager newInstance(DispatcherProvider dispatcherProvider,
      DeviceNameProvider deviceNameProvider,
      DeviceModelProvider deviceModelProvider,
      SdkStorageRepository sdkStorageRepository) {
    return new RegistrationManager(dispatcherProvider, deviceNameProvider, deviceModelProvider, sdkStorageRepository);
  }
}
