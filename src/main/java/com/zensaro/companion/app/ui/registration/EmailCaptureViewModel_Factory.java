/*
 * Builds EmailCaptureViewModel objects from three a_2 fields. get() reads them in order, casts the
 * values to EmailSignupService, GetCountryConfigUseCase and SendAnalyticsUseCase, and passes them
 * to the static newInstance, which calls the constructor.
 */
package com.zensaro.companion.app.ui.registration;

import com.zensaro.analytics.SendAnalyticsUseCase;
import com.zensaro.config.GetCountryConfigUseCase;

import mt.a_2;

import xq.b_2;

public final class EmailCaptureViewModel_Factory implements b_2 {
  /**
   * The EmailSignupService this field yields has its own dependencies, a CountryIsoRepository and
   * a LocaleHelper, as EmailSignupService_Factory shows.
   */
  private final a_2 emailSignupServiceProvider;

  private final a_2 countryConfigUseCaseProvider;

  private final a_2 sendAnalyticsUseCaseProvider;

  public EmailCaptureViewModel_Factory(a_2 emailSignupServiceProvider,
      a_2 countryConfigUseCaseProvider,
      a_2 sendAnalyticsUseCaseProvider) {
    this.emailSignupServiceProvider = emailSignupServiceProvider;
    this.countryConfigUseCaseProvider = countryConfigUseCaseProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
  }

  @Override
  public EmailCaptureViewModel get() {
    // All three types differ, so a field wired to the wrong value fails at its cast here.
    return newInstance((EmailSignupService) emailSignupServiceProvider.get(), (GetCountryConfigUseCase) countryConfigUseCaseProvider.get(), (SendAnalyticsUseCase) sendAnalyticsUseCaseProvider.get());
  }

  public static EmailCaptureViewModel newInstance(EmailSignupService emailSignupService,
      GetCountryConfigUseCase countryConfigUseCase, SendAnalyticsUseCase sendAnalyticsUseCase) {
    return new EmailCaptureViewModel(emailSignupService, countryConfigUseCase, sendAnalyticsUseCase);
  }
}
