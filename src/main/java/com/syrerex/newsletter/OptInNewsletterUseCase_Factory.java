/*
 * Builds an OptInNewsletterUseCase from a DispatcherProvider, an EmailSignupService and the
 * analytics sender. get resolves the three providers in that order and passes the values through
 * newInstance to the constructor, creating a new use case on each call.
 */
package com.syrerex.newsletter;

import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OptInNewsletterUseCase_Factory implements Factory<OptInNewsletterUseCase> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  /**
   * The EmailSignupService is taken from this provider on each get, so whether use cases share one
   * service depends on how the provider is bound.
   */
  private final Provider<EmailSignupService> emailSignupServiceProvider;

  private final Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider;

  private OptInNewsletterUseCase_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<EmailSignupService> emailSignupServiceProvider,
      Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.emailSignupServiceProvider = emailSignupServiceProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
  }

  @Override
  public OptInNewsletterUseCase get() {
    return newInstance(dispatcherProvider.get(), emailSignupServiceProvider.get(), sendAnalyticsUseCaseProvider.get());
  }

  public static OptInNewsletterUseCase newInstance(DispatcherProvider dispatcherProvider,
      EmailSignupService emailSignupService, SendAnalyticsUseCase sendAnalyticsUseCase) {
    return new OptInNewsletterUseCase(dispatcherProvider, emailSignupService, sendAnalyticsUseCase);
  }
}
