/*
 * Produces GetSiLabsSecureSessionManager objects for Dagger from the same two dependency types the
 * appliance session manager factory uses: the SDK storage repository and a BleEncryptorLocator.
 * create() stores the providers, and they are resolved only inside get(). get() forwards the
 * values through newInstance() to the manager's constructor, creating a new manager on each call.
 */
package com.syrerex.sdk.cloud.security;

import com.zensaro.sdk.cloud.security.BleEncryptorLocator;
import com.syrerex.sdk.cloud.db.SdkStorageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetSiLabsSecureSessionManager_Factory implements Factory<GetSiLabsSecureSessionManager> {
  private final Provider<SdkStorageRepository> sdkStorageRepositoryProvider;

  private final Provider<BleEncryptorLocator> bleEncryptorLocatorProvider;

  private GetSiLabsSecureSessionManager_Factory(
      Provider<SdkStorageRepository> sdkStorageRepositoryProvider,
      Provider<BleEncryptorLocator> bleEncryptorLocatorProvider) {
    this.sdkStorageRepositoryProvider = sdkStorageRepositoryProvider;
    this.bleEncryptorLocatorProvider = bleEncryptorLocatorProvider;
  }

  @Override
  public GetSiLabsSecureSessionManager get() {
    // The storage repository is resolved before the locator because Java evaluates arguments left
    // to right.
    return newInstance(sdkStorageRepositoryProvider.get(), bleEncryptorLocatorProvider.get());
  }

  public static GetSiLabsSecureSessionManager_Factory create(
      Provider<SdkStorageRepository> sdkStorageRepositoryProvider,
      Provider<BleEncryptorLocator> bleEncryptorLocatorProvider) {
    return new GetSiLabsSecureSessionManager_Factory(sdkStorageRepositoryProvider, bleEncryptorLocatorProvider);
  }

  public static GetSiLabsSecureSessionManager newInstance(
      SdkStorageRepository sdkStorageRepository, BleEncryptorLocator bleEncryptorLocator) {
    return new GetSiLabsSecureSessionManager(sdkStorageRepository, bleEncryptorLocator);
  }
}
