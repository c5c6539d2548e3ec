/*
 * Builds EmailSignupService objects. get() reads the CountryIsoRepository field and then the
 * LocaleHelper field, casts both values and passes them to the static newInstance, which calls the
 * constructor.
 */
package com.zensaro.companion.app.ui.registration;

import com.zensaro.common.helpers.LocaleHelper;
import com.zensaro.locale.CountryIsoRepository;

import mt.a_2;

import xq.b_2;

public final class EmailSignupService_Factory implements b_2 {
  /**
   * Both fields are a_2, so swapping the constructor arguments compiles and fails only at the cast
   * in get().
   */
  private final a_2 countryIsoRepositoryProvider;

  private final a_2 localeHelperProvider;

  public EmailSignupService_Factory(a_2 countryIsoRepositoryProvider,
      a_2 localeHelperProvider) {
    this.countryIsoRepositoryProvider = countryIsoRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
  }

  @Override
  public EmailSignupService get() {
    return newInstance((CountryIsoRepository) countryIsoRepositoryProvider.get(), (LocaleHelper) localeHelperProvider.get());
  }

  public static EmailSignupService newInstance(CountryIsoRepository countryIsoRepository,
      LocaleHelper localeHelper) {
    // Creates a new service on every call, even when the same two objects are passed again.
    return new EmailSignupService(countryIsoRepository, localeHelper);
  }
}
