/*
 * Builds LoginToWeberIdUseCase objects. get() resolves resource-state, WeberIdRepository,
 * account-details repository and analytics providers and passes them positionally to newInstance.
 * The dependency list and order are identical to CreateAccountWeberIdUseCase_Factory.
 */
package com.syrerex.weberid.usecase;

import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.weberid.WeberIdAccountDetailsRepository;
import com.syrerex.weberid.WeberIdRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginToWeberIdUseCase_Factory implements Factory {
  private final Provider resourceStateProvider;

  private final Provider weberIdRepository;

  private final Provider weberIdAccountDetailsRepository;

  private final Provider sendAnalyticsUseCase;

  private LoginToWeberIdUseCase_Factory(Provider resourceStateProvider,
      Provider weberIdRepository, Provider weberIdAccountDetailsRepository,
      Provider sendAnalyticsUseCase) {
    this.resourceStateProvider = resourceStateProvider;
    this.weberIdRepository = weberIdRepository;
    this.weberIdAccountDetailsRepository = weberIdAccountDetailsRepository;
    this.sendAnalyticsUseCase = sendAnalyticsUseCase;
  }

  /**
   * Constructs the use case from values the caller already holds, with no provider lookups.
   */
  public static LoginToWeberIdUseCase newInstance(ResourceStateProvider resourceStateProvider,
      WeberIdRepository weberIdRepository,
      WeberIdAccountDetailsRepository weberIdAccountDetailsRepository,
      SendAnalyticsUseCase sendAnalyticsUseCase) {
    return new LoginToWeberIdUseCase(resourceStateProvider, weberIdRepository, weberIdAccountDetailsRepository, sendAnalyticsUseCase);
  }

  @Override
  public LoginToWeberIdUseCase get() {
    // Provider results are cast in constructor order. Swapping two arguments would compile in the
    // providers but fail at these casts.
    return newInstance((ResourceStateProvider)resourceStateProvider.get(), (WeberIdRepository)weberIdRepository.get(), (WeberIdAccountDetailsRepository)weberIdAccountDetailsRepository.get(), (SendAnalyticsUseCase)sendAnalyticsUseCase.get());
  }
}
