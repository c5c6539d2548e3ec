/*
 * Supplies RegistrationManager objects to Dagger from five dependencies: a dispatcher source,
 * device name and model sources, the SDK usage type and the SDK storage repository. create()
 * captures the providers without resolving them. get() resolves each one and passes the values to
 * newInstance(), which invokes the RegistrationManager constructor in the same argument order.
 */
package com.syrerex.sdk.cloud.rest;

import com.syrerex.config.SdkUsageType;
import com.syrerex.sdk.cloud.db.SdkStorageRepository;
import com.syrerex.sdk.cloud.framework.DeviceModelProvider;
import com.syrerex.sdk.cloud.framework.DeviceNameProvider;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegistrationManager_Factory implements Factory<RegistrationManager> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<DeviceNameProvider> deviceNameProvider;

  private final Provider<DeviceModelProvider> deviceModelProvider;

  private final Provider<SdkUsageType> usageTypeProvider;

  private final Provider<SdkStorageRepository> sdkStorageRepositoryProvider;

  private RegistrationManager_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<DeviceNameProvider> deviceNameProvider,
      Provider<DeviceModelProvider> deviceModelProvider, Provider<SdkUsageType> usageTypeProvider,
      Provider<SdkStorageRepository> sdkStorageRepositoryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.deviceNameProvider = deviceNameProvider;
    this.deviceModelProvider = deviceModelProvider;
    this.usageTypeProvider = usageTypeProvider;
    this.sdkStorageRepositoryProvider = sdkStorageRepositoryProvider;
  }

  @Override
  public RegistrationManager get() {
    // Providers are queried left to right on every call. Repeated get() calls therefore produce
    // distinct RegistrationManager objects, each holding whatever the providers return at that
    // moment.
    return newInstance(dispatcherProvider.get(), deviceNameProvider.get(), deviceModelProvider.get(), usageTypeProvider.get(), sdkStorageRepositoryProvider.get());
  }

  /**
   * Only references to the providers are kept here. A provider that would throw is not noticed
   * until get() resolves it.
   */
  public static RegistrationManager_Factory create(
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<DeviceNameProvider> deviceNameProvider,
      Provider<DeviceModelProvider> deviceModelProvider, Provider<SdkUsageType> usageTypeProvider,
      Provider<SdkStorageRepository> sdkStorageRepositoryProvider) {
    return new RegistrationManager_Factory(dispatcherProvider, deviceNameProvider, deviceModelProvider, usageTypeProvider, sdkStorageRepositoryProvider);
  }

  /**
   * Lets code that already has the five values build a RegistrationManager without providers. The
   * argument order must match the constructor; because all five parameters have different types, a
   * mix-up fails to compile.
   */
  public static RegistrationManager newInstance(DispatcherProvider dispatcherProvider,
      DeviceNameProvider deviceNameProvider, DeviceModelProvider deviceModelProvider,
      SdkUsageType usageType, SdkStorageRepository sdkStorageRepository) {
    return new RegistrationManager(dispatcherProvider, deviceNameProvider, deviceModelProvider, usageType, sdkStorageRepository);
  }
}
