package com.syrerex.newsletter;

import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.locale.CountryIsoRepository;

import retrofit2.Converter;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new signup service per call from the country ISO repository, an Converter.Factory value and
 * LocaleHelper.
 */
public final class EmailSignupService_Factory implements Factory<EmailSignupService> {
  private final Provider<CountryIsoRepository> countryIsoRepositoryProvider;

  private final Provider<Converter.Factory> serviceFactoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private EmailSignupService_Factory(Provider<CountryIsoRepository> countryIsoRepositoryProvider,
      Provider<Converter.Factory> serviceFactoryProvider,
      Provider<LocaleHelper> localeHelperProvider) {
    this.countryIsoRepositoryProvider = countryIsoRepositoryProvider;
    this.serviceFactoryProvider = serviceFactoryProvider;
    this.localeHelperProvider = localeHelperProvider;
  }

  @Override
  public EmailSignupService get() {
    return newInstance(countryIsoRepositoryProvider.get(), serviceFactoryProvider.get(), localeHelperProvider.get());
  }

  /**
   * Parameters run country repository, Converter.Factory, helper, and they must stay aligned with the
   * service's constructor.
   */
  public static EmailSignupService newInstance(CountryIsoRepository countryIsoRepository,
      Converter.Factory serviceFactory, LocaleHelper localeHelper) {
    return new EmailSignupService(countryIsoRepository, serviceFactory, localeHelper);
  }
}
