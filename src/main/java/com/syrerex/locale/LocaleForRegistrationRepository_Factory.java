/*
 * Builds a LocaleForRegistrationRepository on each request: get() reads one value from each of its
 * four providers and passes them to newInstance, which calls the repository constructor directly.
 */
package com.syrerex.locale;

import android.content.Context;

import com.syrerex.common.helpers.LocaleHelper;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Combines a Context, the country ISO repository, LocaleHelper and an CoroutineScope value into a new
 * repository per call.
 */
public final class LocaleForRegistrationRepository_Factory implements Factory<LocaleForRegistrationRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CountryIsoRepository> countryIsoRepositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private LocaleForRegistrationRepository_Factory(Provider<Context> contextProvider,
      Provider<CountryIsoRepository> countryIsoRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider, Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.countryIsoRepositoryProvider = countryIsoRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public LocaleForRegistrationRepository get() {
    // Each call asks every provider again and constructs a new repository, so this factory reuses
    // no instance; the arguments keep the constructor's order of context, country ISO repository,
    // locale helper and scope.
    return newInstance(contextProvider.get(), countryIsoRepositoryProvider.get(), localeHelperProvider.get(), scopeProvider.get());
  }

  /**
   * Unlike get(), this takes ready values, so callers can create a repository without going
   * through providers.
   */
  public static LocaleForRegistrationRepository newInstance(Context context,
      CountryIsoRepository countryIsoRepository, LocaleHelper localeHelper,
      CoroutineScope scope) {
    return new LocaleForRegistrationRepository(context, countryIsoRepository, localeHelper, scope);
  }
}
