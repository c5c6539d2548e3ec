package com.syrerex.newsletter;

import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.util.DispatcherProvider;

import rz.c_2;
import rz.g_2;

/**
 * get() calls emailSignupServiceProvider.get() every time, so whatever that provider does per call
 * happens once for each use case built.
 */
public final class OptInNewsletterUseCase_Factory implements c_2<OptInNewsletterUseCase> {
  private final g_2<DispatcherProvider> dispatcherProvider;

  private final g_2<EmailSignupService> emailSignupServiceProvider;

  private final g_2<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider;

  private OptInNewsletterUseCase_Factory(g_2<DispatcherProvider> dispatcherProvider,
      g_2<EmailSignupService> emailSignupServiceProvider,
      g_2<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.emailSignupServiceProvider = emailSignupServiceProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
  }

  @Override
  public OptInNewsletterUseCase get() {
    return newInstance(dispatcherProvider.get(), emailSignupServiceProvider.get(), sendAnalyticsUseCaseProvider.get());
  }

  /**
   * Lets callers build the use case directly with their own instances, without going through the
   * providers.
   */
  public static OptInNewsletterUseCase newInstance(DispatcherProvider dispatcherProvider,
      EmailSignupService emailSignupService, SendAnalyticsUseCase sendAnalyticsUseCase) {
    return new OptInNewsletterUseCase(dispatcherProvider, emailSignupService, sendAnalyticsUseCase);
  }
}
