/*
 * Builds a TemperatureUnitHelper around a CountryIsoRepository. get reads the repository from its
 * provider when called, and newInstance hands it to the constructor, so each call returns a new
 * helper.
 */
package com.syrerex.model;

import com.syrerex.locale.CountryIsoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TemperatureUnitHelper_Factory implements Factory<TemperatureUnitHelper> {
  private final Provider<CountryIsoRepository> countryIsoRepositoryProvider;

  private TemperatureUnitHelper_Factory(
      Provider<CountryIsoRepository> countryIsoRepositoryProvider) {
    this.countryIsoRepositoryProvider = countryIsoRepositoryProvider;
  }

  @Override
  public TemperatureUnitHelper get() {
    return newInstance(countryIsoRepositoryProvider.get());
  }

  public static TemperatureUnitHelper newInstance(CountryIsoRepository countryIsoRepository) {
    return new TemperatureUnitHelper(countryIsoRepository);
  }
}
