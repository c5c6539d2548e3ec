/*
 * Builds a SubmitCookSessionForAppReviewUseCase from two injected providers: get() pulls a
 * repository and a session string from them and hands both to newInstance, which calls the
 * constructor. The static newInstance lets callers that already hold both values skip the
 * providers.
 */
package com.zensaro.companion.appreview;

import com.syrerex.companion.appreview.AppReviewRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SubmitCookSessionForAppReviewUseCase_Factory implements Factory {
  private final Provider repositoryProvider;

  private final Provider sessionProvider;

  public SubmitCookSessionForAppReviewUseCase_Factory(Provider repositoryProvider,
      Provider sessionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SubmitCookSessionForAppReviewUseCase get() {
    // The providers are raw types, so the casts are checked only at run time, and a provider
    // yielding another type throws ClassCastException. Each get() call queries both providers
    // again and returns a new use case.
    return newInstance((AppReviewRepository) repositoryProvider.get(), (String) sessionProvider.get());
  }

  public static SubmitCookSessionForAppReviewUseCase newInstance(AppReviewRepository repository,
      String session) {
    return new SubmitCookSessionForAppReviewUseCase(repository, session);
  }
}
