/*
 * Builds TemperatureUnitHelper objects. get() fetches a CountryIsoRepository from the injected
 * provider and passes it to the constructor through newInstance. Callers that already hold a
 * repository can call newInstance directly and skip the provider.
 */
package com.zensaro.model;

import com.zensaro.locale.CountryIsoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemperatureUnitHelper_Factory implements Factory<TemperatureUnitHelper> {
  /**
   * Resolved on each get() call, never when the factory is constructed.
   */
  private final Provider<CountryIsoRepository> repositoryProvider;

  public TemperatureUnitHelper_Factory(Provider<CountryIsoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TemperatureUnitHelper get() {
    return newInstance(repositoryProvider.get());
  }

  public static TemperatureUnitHelper newInstance(CountryIsoRepository repository) {
    return new TemperatureUnitHelper(repository);
  }
}
