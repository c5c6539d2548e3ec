/*
 * Builds ApplianceManager objects. get() resolves all eleven stored Provider values, casts each to
 * the constructor's parameter type and passes them to the static newInstance, which calls the
 * ApplianceManager constructor. create only stores the Provider values, so nothing is resolved
 * until get() runs, and each get() yields a new ApplianceManager.
 */
package com.syrerex.sdk.cloud;

import com.zensaro.sdk.cloud.security.BleEncryptorLocator;
import com.syrerex.ApplianceDetailsRepository;
import com.syrerex.config.Config;
import com.syrerex.sdk.cloud.db.SdkStorageRepository;
import com.syrerex.util.DispatcherProvider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an ApplianceManager from eleven stored Provider values. One of them supplies the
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
public final class ApplianceManager_Factory implements Factory {
  private final Provider configProvider;

  // Yields a DispatcherProvider, the same type ApplianceManager_Appliance_Factory casts its
  // dispatcher to, so one Provider can serve both factories.
  private final Provider dispatcherProvider;

  // BtlePairingController and PairingController are distinct types, so swapping these two
  // Providers fails with ClassCastException in get().
  private final Provider btlePairingControllerProvider;

  private final Provider pairingControllerProvider;

  private final Provider sdkStorageRepositoryProvider;

  private final Provider applianceDetailsRepositoryProvider;

  // This and localApplianceSoftwareVersionProvider are both cast to String. If the two Providers
  // are swapped, the cast still passes and the manager silently receives the wrong values.
  private final Provider localApplianceSerialNumberProvider;

  private final Provider localApplianceSoftwareVersionProvider;

  // The CoroutineScope given to the manager itself. Each Appliance instead takes a scope as a
  // createAppliance argument.
  private final Provider scopeProvider;

  private final Provider bleEncryptorLocatorProvider;

  // Cast to ApplianceManager.Appliance.Factory in get().
  // ApplianceManager_Appliance_Factory_Impl.createFactoryProvider returns a Provider whose
  // instance implements that interface.
  private final Provider applianceFactoryProvider;

  private ApplianceManager_Factory(Provider configProvider,
      Provider dispatcherProvider,
      Provider btlePairingControllerProvider,
      Provider pairingControllerProvider,
      Provider sdkStorageRepositoryProvider,
      Provider applianceDetailsRepositoryProvider,
      Provider localApplianceSerialNumberProvider, Provider localApplianceSoftwareVersionProvider,
      Provider scopeProvider,
      Provider bleEncryptorLocatorProvider,
      Provider applianceFactoryProvider) {
    // Fields are final and set once from the matching parameters, so a factory's Providers cannot
    // change after create.
    this.configProvider = configProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.btlePairingControllerProvider = btlePairingControllerProvider;
    this.pairingControllerProvider = pairingControllerProvider;
    this.sdkStorageRepositoryProvider = sdkStorageRepositoryProvider;
    this.applianceDetailsRepositoryProvider = applianceDetailsRepositoryProvider;
    this.localApplianceSerialNumberProvider = localApplianceSerialNumberProvider;
    this.localApplianceSoftwareVersionProvider = localApplianceSoftwareVersionProvider;
    this.scopeProvider = scopeProvider;
    this.bleEncryptorLocatorProvider = bleEncryptorLocatorProvider;
    this.applianceFactoryProvider = applianceFactoryProvider;
  }

  @Override
  public ApplianceManager get() {
    // Arguments are evaluated left to right, so configProvider is read first and
    // applianceFactoryProvider last. A throwing get() or failed cast stops construction after the
    // earlier Providers have already run.
    return newInstance((Config) configProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (BtlePairingController) btlePairingControllerProvider.get(), (PairingController) pairingControllerProvider.get(), (SdkStorageRepository) sdkStorageRepositoryProvider.get(), (ApplianceDetailsRepository) applianceDetailsRepositoryProvider.get(), (String) localApplianceSerialNumberProvider.get(), (String) localApplianceSoftwareVersionProvider.get(), (CoroutineScope) scopeProvider.get(), (BleEncryptorLocator) bleEncryptorLocatorProvider.get(), (ApplianceManager.Appliance.Factory) applianceFactoryProvider.get());
  }

  // Returns a new factory on every call. The eleven Provider parameters share one type, so a swapped
  // pair compiles and fails only when get() runs.
  public static ApplianceManager_Factory create(Provider configProvider,
      Provider dispatcherProvider,
      Provider btlePairingControllerProvider,
      Provider pairingControllerProvider,
      Provider sdkStorageRepositoryProvider,
      Provider applianceDetailsRepositoryProvider,
      Provider localApplianceSerialNumberProvider, Provider localApplianceSoftwareVersionProvider,
      Provider scopeProvider,
      Provider bleEncryptorLocatorProvider,
      Provider applianceFactoryProvider) {
    // Positional, like the constructor. A null Provider is stored as is and fails only when get()
    // dereferences it.
    return new ApplianceManager_Factory(configProvider, dispatcherProvider, btlePairingControllerProvider, pairingControllerProvider, sdkStorageRepositoryProvider, applianceDetailsRepositoryProvider, localApplianceSerialNumberProvider, localApplianceSoftwareVersionProvider, scopeProvider, bleEncryptorLocatorProvider, applianceFactoryProvider);
  }

  // localApplianceSerialNumber and localApplianceSoftwareVersion are both String and sit side by
  // side. Swapping them compiles and passes the serial number as the version, so keep this order
  // matched to the ApplianceManager constructor.
  public static ApplianceManager newInstance(Config config,
      DispatcherProvider dispatcherProvider, BtlePairingController btlePairingController,
      PairingController pairingController, SdkStorageRepository sdkStorageRepository,
      ApplianceDetailsRepository applianceDetailsRepository, String localApplianceSerialNumber, String localApplianceSoftwareVersion,
      CoroutineScope scope, BleEncryptorLocator bleEncryptorLocator,
      ApplianceManager.Appliance.Factory applianceFactory) {
    // Passes the values by position to the ApplianceManager constructor, with no checks of its
    // own.
    return new ApplianceManager(config, dispatcherProvider, btlePairingController, pairingController, sdkStorageRepository, applianceDetailsRepository, localApplianceSerialNumber, localApplianceSoftwareVersion, scope, bleEncryptorLocator, applianceFactory);
  }
}
