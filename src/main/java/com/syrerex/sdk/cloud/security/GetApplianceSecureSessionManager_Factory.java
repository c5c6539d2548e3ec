/*
 * Builds GetApplianceSecureSessionManager objects for Dagger from the SDK storage repository and a
 * BleEncryptorLocator. create() keeps both providers, and get() resolves them in that order and
 * passes the results to newInstance(), which calls the constructor. Nothing is cached, so each
 * get() yields a new manager.
 */
package com.syrerex.sdk.cloud.security;

import com.zensaro.sdk.cloud.security.BleEncryptorLocator;
import com.syrerex.sdk.cloud.db.SdkStorageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetApplianceSecureSessionManager_Factory implements Factory<GetApplianceSecureSessionManager> {
  private final Provider<SdkStorageRepository> sdkStorageRepositoryProvider;

  private final Provider<BleEncryptorLocator> bleEncryptorLocatorProvider;

  private GetApplianceSecureSessionManager_Factory(
      Provider<SdkStorageRepository> sdkStorageRepositoryProvider,
      Provider<BleEncryptorLocator> bleEncryptorLocatorProvider) {
    this.sdkStorageRepositoryProvider = sdkStorageRepositoryProvider;
    this.bleEncryptorLocatorProvider = bleEncryptorLocatorProvider;
  }

  @Override
  public GetApplianceSecureSessionManager get() {
    return newInstance(sdkStorageRepositoryProvider.get(), bleEncryptorLocatorProvider.get());
  }

  public static GetApplianceSecureSessionManager_Factory create(
      Provider<SdkStorageRepository> sdkStorageRepositoryProvider,
      Provider<BleEncryptorLocator> bleEncryptorLocatorProvider) {
    return new GetApplianceSecureSessionManager_Factory(sdkStorageRepositoryProvider, bleEncryptorLocatorProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies. The storage
   * repository comes first, matching the constructor's parameter order.
   */
  public static GetApplianceSecureSessionManager newInstance(
      SdkStorageRepository sdkStorageRepository, BleEncryptorLocator bleEncryptorLocator) {
    return new GetApplianceSecureSessionManager(sdkStorageRepository, bleEncryptorLocator);
  }
}
