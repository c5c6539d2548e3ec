/*
 * Builds CompanionSubmitCookSessionForAppReviewUseCase for Dagger from an AppReviewRepository
 * provider and a String provider, resolving both on each get() and passing them to newInstance().
 */
package com.syrerex.companion.appreview;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CompanionSubmitCookSessionForAppReviewUseCase_Factory implements Factory<CompanionSubmitCookSessionForAppReviewUseCase> {
  private final Provider<AppReviewRepository> appReviewRepositoryProvider;

  /**
   * Supplies a plain String from the graph; which String arrives is set by the binding behind this
   * provider, not by this class.
   */
  private final Provider<String> stringProvider;

  private CompanionSubmitCookSessionForAppReviewUseCase_Factory(
      Provider<AppReviewRepository> appReviewRepositoryProvider, Provider<String> stringProvider) {
    this.appReviewRepositoryProvider = appReviewRepositoryProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public CompanionSubmitCookSessionForAppReviewUseCase get() {
    return newInstance(appReviewRepositoryProvider.get(), stringProvider.get());
  }

  public static CompanionSubmitCookSessionForAppReviewUseCase newInstance(
      AppReviewRepository appReviewRepository, String string) {
    return new CompanionSubmitCookSessionForAppReviewUseCase(appReviewRepository, string);
  }
}
