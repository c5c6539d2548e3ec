package com.syrerex.model;

import com.syrerex.locale.CountryIsoRepository;

import rz.c_2;
import rz.g_2;

public final class TemperatureUnitHelper_Factory implements c_2<TemperatureUnitHelper> {
  private final g_2<CountryIsoRepository> countryIsoRepositoryProvider;

  private TemperatureUnitHelper_Factory(
      g_2<CountryIsoRepository> countryIsoRepositoryProvider) {
    this.countryIsoRepositoryProvider = countryIsoRepositoryProvider;
  }

  @Override
  public TemperatureUnitHelper get() {
    // The helper depends only on the country ISO repository. Each get() builds a new helper around
    // whatever instance the provider returns.
    return newInstance(countryIsoRepositoryProvider.get());
  }

  public static TemperatureUnitHelper newInstance(CountryIsoRepository countryIsoRepository) {
    return new TemperatureUnitHelper(countryIsoRepository);
  }
}
