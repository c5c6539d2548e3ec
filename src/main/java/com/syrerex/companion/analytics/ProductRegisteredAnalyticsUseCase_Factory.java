/*
 * Builds ProductRegisteredAnalyticsUseCase for Dagger from a WeberIdRepository and a
 * SendAnalyticsUseCase. Both are kept as Providers and resolved only when get() runs, while
 * newInstance() accepts the two already resolved.
 */
package com.syrerex.companion.analytics;

import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.weberid.WeberIdRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProductRegisteredAnalyticsUseCase_Factory implements Factory {
  private final Provider weberIdRepositoryProvider;

  private final Provider sendAnalyticsUseCaseProvider;

  private ProductRegisteredAnalyticsUseCase_Factory(
      Provider weberIdRepositoryProvider,
      Provider sendAnalyticsUseCaseProvider) {
    this.weberIdRepositoryProvider = weberIdRepositoryProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
  }

  @Override
  public ProductRegisteredAnalyticsUseCase get() {
    // The repository provider is called before the analytics provider, in the same order as the
    // constructor's parameters.
    return newInstance((WeberIdRepository) weberIdRepositoryProvider.get(), (SendAnalyticsUseCase) sendAnalyticsUseCaseProvider.get());
  }

  public static ProductRegisteredAnalyticsUseCase newInstance(
      WeberIdRepository weberIdRepository, SendAnalyticsUseCase sendAnalyticsUseCase) {
    return new ProductRegisteredAnalyticsUseCase(weberIdRepository, sendAnalyticsUseCase);
  }
}
