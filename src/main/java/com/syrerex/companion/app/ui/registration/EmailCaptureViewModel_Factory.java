/*
 * Creates EmailCaptureViewModel instances for Dagger: get pulls one country-config use case and
 * one newsletter opt-in use case from the two stored providers, then passes them to newInstance,
 * which only calls the constructor.
 */
package com.syrerex.companion.app.ui.registration;

import com.syrerex.config.GetCountryConfigUseCase;
import com.syrerex.newsletter.OptInNewsletterUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an EmailCaptureViewModel from two Provider fields. Each get call makes a new view model and
 * keeps nothing.
 */
public final class EmailCaptureViewModel_Factory implements Factory<EmailCaptureViewModel> {
  private final Provider<GetCountryConfigUseCase> countryConfigProvider;

  private final Provider<OptInNewsletterUseCase> newsletterProvider;

  private EmailCaptureViewModel_Factory(Provider<GetCountryConfigUseCase> countryConfigProvider,
      Provider<OptInNewsletterUseCase> newsletterProvider) {
    this.countryConfigProvider = countryConfigProvider;
    this.newsletterProvider = newsletterProvider;
  }

  @Override
  public EmailCaptureViewModel get() {
    // Both providers are asked again on every call, so whether two view models share a use case
    // depends only on what the providers return.
    return newInstance(countryConfigProvider.get(), newsletterProvider.get());
  }

  public static EmailCaptureViewModel newInstance(GetCountryConfigUseCase countryConfigUseCase,
      OptInNewsletterUseCase optInNewsletterUseCase) {
    return new EmailCaptureViewModel(countryConfigUseCase, optInNewsletterUseCase);
  }
}
