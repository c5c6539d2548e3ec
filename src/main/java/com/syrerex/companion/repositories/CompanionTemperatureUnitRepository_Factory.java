/*
 * Builds a CompanionTemperatureUnitRepository from two deferred dependencies and one eager
 * TemperatureUnitHelper. get() wraps the first two providers in Lazy values and resolves the
 * helper right away. newInstance then passes all three to the constructor.
 */
package com.syrerex.companion.repositories;

import com.syrerex.model.TemperatureUnitHelper;
import com.syrerex.sdk.cloud.ApplianceManager;
import com.syrerex.util.SdkInitializationRepository;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * SdkInitializationRepository and ApplianceManager arrive as Lazy values. Only TemperatureUnitHelper is resolved on each get(),
 * so neither lazy provider is asked for a value while the repository is being built.
 */
public final class CompanionTemperatureUnitRepository_Factory implements Factory<CompanionTemperatureUnitRepository> {
  /**
   * Despite their names, lazyPrimaryProvider and lazySecondaryProvider are plain providers; they
   * become Lazy only inside get().
   */
  private final Provider<SdkInitializationRepository> lazyPrimaryProvider;

  private final Provider<ApplianceManager> lazySecondaryProvider;

  private final Provider<TemperatureUnitHelper> temperatureUnitHelperProvider;

  private CompanionTemperatureUnitRepository_Factory(
      Provider<SdkInitializationRepository> lazyPrimaryProvider,
      Provider<ApplianceManager> lazySecondaryProvider,
      Provider<TemperatureUnitHelper> temperatureUnitHelperProvider) {
    this.lazyPrimaryProvider = lazyPrimaryProvider;
    this.lazySecondaryProvider = lazySecondaryProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
  }

  @Override
  public CompanionTemperatureUnitRepository get() {
    // DoubleCheck.lazy yields a Lazy that calls its provider on the first get() only, under a
    // lock, and returns that value afterwards. Unless the provider is already a Lazy, each
    // repository gets its own wrapper and its own cache.
    return newInstance(DoubleCheck.lazy(lazyPrimaryProvider), DoubleCheck.lazy(lazySecondaryProvider), temperatureUnitHelperProvider.get());
  }

  public static CompanionTemperatureUnitRepository newInstance(
      Lazy<SdkInitializationRepository> lazyPrimary, Lazy<ApplianceManager> lazySecondary,
      TemperatureUnitHelper temperatureUnitHelper) {
    return new CompanionTemperatureUnitRepository(lazyPrimary, lazySecondary, temperatureUnitHelper);
  }
}
