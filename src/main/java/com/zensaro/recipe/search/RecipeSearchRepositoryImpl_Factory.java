/*
 * Builds RecipeSearchRepositoryImpl objects from a CountryIsoRepository, a LanguageRepository and
 * a DispatcherProvider. The constructor only keeps the three providers. Each get() call resolves
 * them in that order and forwards them to newInstance, which calls the constructor.
 */
package com.zensaro.recipe.search;

import com.zensaro.locale.CountryIsoRepository;
import com.zensaro.recipe.repository.LanguageRepository;
import com.zensaro.util.DispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecipeSearchRepositoryImpl_Factory implements Factory<RecipeSearchRepositoryImpl> {
  /**
   * Resolved first in every get() call.
   */
  private final Provider<CountryIsoRepository> countryIsoRepositoryProvider;

  /**
   * Resolved second in every get() call.
   */
  private final Provider<LanguageRepository> languageRepositoryProvider;

  /**
   * Resolved last in every get() call.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  public RecipeSearchRepositoryImpl_Factory(
      Provider<CountryIsoRepository> countryIsoRepositoryProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.countryIsoRepositoryProvider = countryIsoRepositoryProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RecipeSearchRepositoryImpl get() {
    // No value is cached between calls; each returned repository receives freshly resolved
    // dependencies from the providers.
    return newInstance(countryIsoRepositoryProvider.get(), languageRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static RecipeSearchRepositoryImpl newInstance(CountryIsoRepository countryIsoRepository,
      LanguageRepository languageRepository, DispatcherProvider dispatcherProvider) {
    // Direct callers can pass their own instances here, bypassing the providers entirely.
    return new RecipeSearchRepositoryImpl(countryIsoRepository, languageRepository, dispatcherProvider);
  }
}
