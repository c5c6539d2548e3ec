package com.syrerex.newsletter;

import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.locale.CountryIsoRepository;

import m80.h_2;

import rz.c_2;
import rz.g_2;

/**
 * Builds a new signup service per call from the country ISO repository, an h_2.a_2 value and
 * LocaleHelper.
 */
public final class EmailSignupService_Factory implements c_2<EmailSignupService> {
  private final g_2<CountryIsoRepository> countryIsoRepositoryProvider;

  private final g_2<h_2.a_2> serviceFactoryProvider;

  private final g_2<LocaleHelper> localeHelperProvider;

  private EmailSignupService_Factory(g_2<CountryIsoRepository> countryIsoRepositoryProvider,
      g_2<h_2.a_2> serviceFactoryProvider,
      g_2<LocaleHelper> localeHelperProvider) {
    this.countryIsoRepositoryProvider = countryIsoRepositoryProvider;
    this.serviceFactoryProvider = serviceFactoryProvider;
    this.localeHelperProvider = localeHelperProvider;
  }

  @Override
  public EmailSignupService get() {
    return newInstance(countryIsoRepositoryProvider.get(), serviceFactoryProvider.get(), localeHelperProvider.get());
  }

  /**
   * Parameters run country repository, h_2.a_2, helper, and they must stay aligned with the
   * service's constructor.
   */
  public static EmailSignupService newInstance(CountryIsoRepository countryIsoRepository,
      h_2.a_2 serviceFactory, LocaleHelper localeHelper) {
    return new EmailSignupService(countryIsoRepository, serviceFactory, localeHelper);
  }
}
