package com.syrerex.sdk.cloud;

import com.zensaro.sdk.cloud.security.BleEncryptorLocator;
import com.syrerex.ApplianceDetailsRepository;
import com.syrerex.config.Config;
import com.syrerex.sdk.cloud.db.SdkStorageRepository;
import com.syrerex.util.DispatcherProvider;

import m60.o0_2;

import rz.c_2;
import rz.g_2;

/**
 * Builds an ApplianceManager from eleven stored g_2 values. One of them supplies the
 * ApplianceManager.Appliance.Factory that the manager receives for creating appliances.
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
public final class ApplianceManager_Factory implements c_2 {
  private final g_2 configProvider;

  private final g_2 dispatcherProvider;

  private final g_2 btlePairingControllerProvider;

  private final g_2 pairingControllerProvider;

  private final g_2 sdkStorageRepositoryProvider;

  private final g_2 applianceDetailsRepositoryProvider;

  private final g_2 appKeyProvider;

  private final g_2 appSecretProvider;

  private final g_2 scopeProvider;

  private final g_2 bleEncryptorLocatorProvider;

  private final g_2 applianceFactoryProvider;

  private ApplianceManager_Factory(g_2 configProvider,
      g_2 dispatcherProvider,
      g_2 btlePairingControllerProvider,
      g_2 pairingControllerProvider,
      g_2 sdkStorageRepositoryProvider,
      g_2 applianceDetailsRepositoryProvider,
      g_2 appKeyProvider, g_2 appSecretProvider,
      g_2 scopeProvider,
      g_2 bleEncryptorLocatorProvider,
      g_2 applianceFactoryProvider) {
    this.configProvider = configProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.btlePairingControllerProvider = btlePairingControllerProvider;
    this.pairingControllerProvider = pairingControllerProvider;
    this.sdkStorageRepositoryProvider = sdkStorageRepositoryProvider;
    this.applianceDetailsRepositoryProvider = applianceDetailsRepositoryProvider;
    this.appKeyProvider = appKeyProvider;
    this.appSecretProvider = appSecretProvider;
    this.scopeProvider = scopeProvider;
    this.bleEncryptorLocatorProvider = bleEncryptorLocatorProvider;
    this.applianceFactoryProvider = applianceFactoryProvider;
  }

  // Reads all eleven values on every call, so each call returns a new ApplianceManager. A
  // wrong-typed value, such as a non-String key, throws ClassCastException here.
  @Override
  public ApplianceManager get() {
    return newInstance((Config) configProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (BtlePairingController) btlePairingControllerProvider.get(), (PairingController) pairingControllerProvider.get(), (SdkStorageRepository) sdkStorageRepositoryProvider.get(), (ApplianceDetailsRepository) applianceDetailsRepositoryProvider.get(), (String) appKeyProvider.get(), (String) appSecretProvider.get(), (o0_2) scopeProvider.get(), (BleEncryptorLocator) bleEncryptorLocatorProvider.get(), (ApplianceManager.Appliance.Factory) applianceFactoryProvider.get());
  }

  // Returns a new factory on every call. The eleven g_2 parameters share one type, so a swapped
  // pair compiles and fails only when get() runs.
  public static ApplianceManager_Factory create(g_2 configProvider,
      g_2 dispatcherProvider,
      g_2 btlePairingControllerProvider,
      g_2 pairingControllerProvider,
      g_2 sdkStorageRepositoryProvider,
      g_2 applianceDetailsRepositoryProvider,
      g_2 appKeyProvider, g_2 appSecretProvider,
      g_2 scopeProvider,
      g_2 bleEncryptorLocatorProvider,
      g_2 applianceFactoryProvider) {
    return new ApplianceManager_Factory(configProvider, dispatcherProvider, btlePairingControllerProvider, pairingControllerProvider, sdkStorageRepositoryProvider, applianceDetailsRepositoryProvider, appKeyProvider, appSecretProvider, scopeProvider, bleEncryptorLocatorProvider, applianceFactoryProvider);
  }

  // appKey and appSecret are both String and sit side by side. Swapping them compiles and passes
  // the key as the secret, so keep this order matched to the ApplianceManager constructor.
  public static ApplianceManager newInstance(Config config,
      DispatcherProvider dispatcherProvider, BtlePairingController btlePairingController,
      PairingController pairingController, SdkStorageRepository sdkStorageRepository,
      ApplianceDetailsRepository applianceDetailsRepository, String appKey, String appSecret,
      o0_2 scope, BleEncryptorLocator bleEncryptorLocator,
      ApplianceManager.Appliance.Factory applianceFactory) {
    return new ApplianceManager(config, dispatcherProvider, btlePairingController, pairingController, sdkStorageRepository, applianceDetailsRepository, appKey, appSecret, scope, bleEncryptorLocator, applianceFactory);
  }
}
