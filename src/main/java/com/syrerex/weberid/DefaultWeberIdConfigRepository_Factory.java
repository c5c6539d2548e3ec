/*
 * Builds DefaultWeberIdConfigRepository objects. On each get() the factory reads one value from
 * each of its three providers (scope, country ISO source, country-config use case) and hands them
 * to newInstance in that order.
 */
package com.syrerex.weberid;

import com.syrerex.config.GetCountryConfigUseCase;
import com.syrerex.locale.CountryIsoRepository;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultWeberIdConfigRepository_Factory implements Factory {
  private final Provider coroutineScope;

  private final Provider countryIsoRepository;

  private final Provider getCountryConfigUseCase;

  private DefaultWeberIdConfigRepository_Factory(Provider coroutineScope,
      Provider countryIsoRepository, Provider getCountryConfigUseCase) {
    this.coroutineScope = coroutineScope;
    this.countryIsoRepository = countryIsoRepository;
    this.getCountryConfigUseCase = getCountryConfigUseCase;
  }

  /**
   * Argument order must match the repository constructor, because the values are forwarded
   * positionally.
   */
  public static DefaultWeberIdConfigRepository newInstance(CoroutineScope coroutineScope,
      CountryIsoRepository countryIsoRepository, GetCountryConfigUseCase getCountryConfigUseCase) {
    return new DefaultWeberIdConfigRepository(coroutineScope, countryIsoRepository, getCountryConfigUseCase);
  }

  @Override
  public DefaultWeberIdConfigRepository get() {
    // The raw Provider values are cast to their expected types. A mismatched binding throws
    // ClassCastException at this point.
    return newInstance((CoroutineScope)coroutineScope.get(), (CountryIsoRepository)countryIsoRepository.get(), (GetCountryConfigUseCase)getCountryConfigUseCase.get());
  }
}
