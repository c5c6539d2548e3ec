package com.syrerex.locale;

import android.content.Context;

import com.syrerex.common.helpers.LocaleHelper;

import m60.o0_2;

import rz.c_2;
import rz.g_2;

/**
 * Combines a Context, the country ISO repository, LocaleHelper and an o0_2 value into a new
 * repository per call.
 */
public final class LocaleForRegistrationRepository_Factory implements c_2<LocaleForRegistrationRepository> {
  private final g_2<Context> contextProvider;

  private final g_2<CountryIsoRepository> countryIsoRepositoryProvider;

  private final g_2<LocaleHelper> localeHelperProvider;

  private final g_2<o0_2> thirdPartyProvider;

  private LocaleForRegistrationRepository_Factory(g_2<Context> contextProvider,
      g_2<CountryIsoRepository> countryIsoRepositoryProvider,
      g_2<LocaleHelper> localeHelperProvider, g_2<o0_2> thirdPartyProvider) {
    this.contextProvider = contextProvider;
    this.countryIsoRepositoryProvider = countryIsoRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.thirdPartyProvider = thirdPartyProvider;
  }

  @Override
  public LocaleForRegistrationRepository get() {
    // All four providers are queried on each call, in the same order as the constructor's
    // parameters.
    return newInstance(contextProvider.get(), countryIsoRepositoryProvider.get(), localeHelperProvider.get(), thirdPartyProvider.get());
  }

  public static LocaleForRegistrationRepository newInstance(Context context,
      CountryIsoRepository countryIsoRepository, LocaleHelper localeHelper,
      o0_2 thirdParty) {
    return new LocaleForRegistrationRepository(context, countryIsoRepository, localeHelper, thirdParty);
  }
}
