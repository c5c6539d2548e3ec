/*
 * Builds CreateAccountWeberIdUseCase objects. get() resolves four providers (resource state,
 * WeberIdRepository, account-details repository and analytics use case) and passes them in that
 * order to newInstance, which constructs the use case. The dependency set matches
 * LoginToWeberIdUseCase_Factory in the same package.
 */
package com.syrerex.weberid.usecase;

import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.weberid.WeberIdAccountDetailsRepository;
import com.syrerex.weberid.WeberIdRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CreateAccountWeberIdUseCase_Factory implements Factory {
  private final Provider resourceStateProvider;

  private final Provider weberIdRepository;

  private final Provider weberIdAccountDetailsRepository;

  private final Provider sendAnalyticsUseCase;

  private CreateAccountWeberIdUseCase_Factory(Provider resourceStateProvider,
      Provider weberIdRepository, Provider weberIdAccountDetailsRepository,
      Provider sendAnalyticsUseCase) {
    this.resourceStateProvider = resourceStateProvider;
    this.weberIdRepository = weberIdRepository;
    this.weberIdAccountDetailsRepository = weberIdAccountDetailsRepository;
    this.sendAnalyticsUseCase = sendAnalyticsUseCase;
  }

  /**
   * Lets code that already has the four dependencies construct the use case directly, bypassing
   * the providers.
   */
  public static CreateAccountWeberIdUseCase newInstance(ResourceStateProvider resourceStateProvider,
      WeberIdRepository weberIdRepository,
      WeberIdAccountDetailsRepository weberIdAccountDetailsRepository,
      SendAnalyticsUseCase sendAnalyticsUseCase) {
    return new CreateAccountWeberIdUseCase(resourceStateProvider, weberIdRepository, weberIdAccountDetailsRepository, sendAnalyticsUseCase);
  }

  @Override
  public CreateAccountWeberIdUseCase get() {
    // Each get() asks every provider for a value and casts it. With unscoped bindings, each call
    // may yield a fresh dependency graph.
    return newInstance((ResourceStateProvider)resourceStateProvider.get(), (WeberIdRepository)weberIdRepository.get(), (WeberIdAccountDetailsRepository)weberIdAccountDetailsRepository.get(), (SendAnalyticsUseCase)sendAnalyticsUseCase.get());
  }
}
