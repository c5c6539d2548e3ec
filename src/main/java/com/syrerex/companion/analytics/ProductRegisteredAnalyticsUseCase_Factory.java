package com.syrerex.companion.analytics;

import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.weberid.WeberIdRepository;

import rz.c_2;
import rz.g_2;

public final class ProductRegisteredAnalyticsUseCase_Factory implements c_2 {
  private final g_2 weberIdRepositoryProvider;

  private final g_2 sendAnalyticsUseCaseProvider;

  private ProductRegisteredAnalyticsUseCase_Factory(
      g_2 weberIdRepositoryProvider,
      g_2 sendAnalyticsUseCaseProvider) {
    this.weberIdRepositoryProvider = weberIdRepositoryProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
  }

  @Override
  public ProductRegisteredAnalyticsUseCase get() {
    // Both dependencies are fetched on every call, weberIdRepository first; a source returning the
    // wrong type fails at its cast here.
    return newInstance((WeberIdRepository) weberIdRepositoryProvider.get(), (SendAnalyticsUseCase) sendAnalyticsUseCaseProvider.get());
  }

  public static ProductRegisteredAnalyticsUseCase newInstance(
      WeberIdRepository weberIdRepository, SendAnalyticsUseCase sendAnalyticsUseCase) {
    return new ProductRegisteredAnalyticsUseCase(weberIdRepository, sendAnalyticsUseCase);
  }
}
