/*
 * Builds an EmailSignupService for Dagger on each get call, taking a CountryIsoRepository and a
 * LocaleHelper from the two providers and passing both to its constructor.
 */
package com.zensaro.companion.app.ui.registration;

import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.locale.CountryIsoRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EmailSignupService_Factory implements Factory {
  private final Provider countryIsoRepositoryProvider;

  private final Provider localeHelperProvider;

  public EmailSignupService_Factory(Provider countryIsoRepositoryProvider,
      Provider localeHelperProvider) {
    this.countryIsoRepositoryProvider = countryIsoRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
  }

  @Override
  public EmailSignupService get() {
    // The providers are raw, so each result is cast, and a provider of the wrong type fails here.
    // No instance is cached, so every call yields a new service.
    return newInstance((CountryIsoRepository) countryIsoRepositoryProvider.get(), (LocaleHelper) localeHelperProvider.get());
  }

  /**
   * Lets code that already holds both dependencies build the service without any provider.
   */
  public static EmailSignupService newInstance(CountryIsoRepository countryIsoRepository,
      LocaleHelper localeHelper) {
    return new EmailSignupService(countryIsoRepository, localeHelper);
  }
}
