package com.syrerex.companion.app.ui.registration;

import com.syrerex.config.GetCountryConfigUseCase;
import com.syrerex.newsletter.OptInNewsletterUseCase;

import rz.c_2;
import rz.g_2;

/**
 * Builds an EmailCaptureViewModel from two g_2 fields. Each get call makes a new view model and
 * keeps nothing.
 */
public final class EmailCaptureViewModel_Factory implements c_2<EmailCaptureViewModel> {
  private final g_2<GetCountryConfigUseCase> countryConfigProvider;

  private final g_2<OptInNewsletterUseCase> newsletterProvider;

  private EmailCaptureViewModel_Factory(g_2<GetCountryConfigUseCase> countryConfigProvider,
      g_2<OptInNewsletterUseCase> newsletterProvider) {
    this.countryConfigProvider = countryConfigProvider;
    this.newsletterProvider = newsletterProvider;
  }

  @Override
  public EmailCaptureViewModel get() {
    // Both fields are asked again on every call, country config first, because Java evaluates
    // arguments left to right.
    return newInstance(countryConfigProvider.get(), newsletterProvider.get());
  }

  public static EmailCaptureViewModel newInstance(GetCountryConfigUseCase countryConfigUseCase,
      OptInNewsletterUseCase optInNewsletterUseCase) {
    return new EmailCaptureViewModel(countryConfigUseCase, optInNewsletterUseCase);
  }
}
