/*
 * Builds GetApplianceSecureSessionManager objects from the SDK storage repository and a
 * BleEncryptorLocator. create() and the constructor store the two arguments. get() reads the
 * repository field first and the locator field second, casts both and passes them to newInstance,
 * which constructs a new manager on every call.
 */
package com.zensaro.sdk.cloud.security;

import com.zensaro.sdk.cloud.db.SdkStorageRepository;

import mt.a_2;

import xq.b_2;

public final class GetApplianceSecureSessionManager_Factory implements b_2 {
  private final a_2 repositoryProvider;

  private final a_2 locatorProvider;

  public GetApplianceSecureSessionManager_Factory(
      a_2 repositoryProvider,
      a_2 locatorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.locatorProvider = locatorProvider;
  }

  @Override
  public GetApplianceSecureSessionManager get() {
    return newInstance((SdkStorageRepository) repositoryProvider.get(), (BleEncryptorLocator) locatorProvider.get());
  }

  public static GetApplianceSecureSessionManager_Factory create(
      a_2 repositoryProvider,
      a_2 locatorProvider) {
    return new GetApplianceSecureSessionManager_Factory(repositoryProvider, locatorProvider);
  }

  public static GetApplianceSecureSessionManager newInstance(
      SdkStorageRepository repository,
      BleEncryptorLocator locator) {
    return new GetApplianceSecureSessionManager(repository, locator);
  }
}
