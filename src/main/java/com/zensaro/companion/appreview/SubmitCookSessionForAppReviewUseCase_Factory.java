/*
 * Builds SubmitCookSessionForAppReviewUseCase from an AppReviewRepository and a session String,
 * querying both providers on every get() call.
 */
package com.zensaro.companion.appreview;

import mt.a_2;

import xq.b_2;

public final class SubmitCookSessionForAppReviewUseCase_Factory implements b_2 {
  private final a_2 repositoryProvider;

  private final a_2 sessionProvider;

  public SubmitCookSessionForAppReviewUseCase_Factory(a_2 repositoryProvider,
      a_2 sessionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SubmitCookSessionForAppReviewUseCase get() {
    // Both raw provider results are cast, repository first and session second. A session provider
    // that yields anything other than a String, null aside, fails here with a ClassCastException.
    return newInstance((AppReviewRepository) repositoryProvider.get(), (String) sessionProvider.get());
  }

  public static SubmitCookSessionForAppReviewUseCase newInstance(AppReviewRepository repository,
      String session) {
    return new SubmitCookSessionForAppReviewUseCase(repository, session);
  }
}
