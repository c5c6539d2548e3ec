/*
 * Builds RefreshWeberIdSessionUseCase objects. get() resolves resource-state, WeberIdRepository
 * and account-details providers and hands them in that order to newInstance, which calls the
 * constructor. It takes the same inputs as the login factory minus the analytics use case.
 */
package com.syrerex.weberid.usecase;

import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.weberid.WeberIdAccountDetailsRepository;
import com.syrerex.weberid.WeberIdRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RefreshWeberIdSessionUseCase_Factory implements Factory {
  private final Provider resourceStateProvider;

  private final Provider weberIdRepository;

  private final Provider weberIdAccountDetailsRepository;

  private RefreshWeberIdSessionUseCase_Factory(Provider resourceStateProvider,
      Provider weberIdRepository, Provider weberIdAccountDetailsRepository) {
    this.resourceStateProvider = resourceStateProvider;
    this.weberIdRepository = weberIdRepository;
    this.weberIdAccountDetailsRepository = weberIdAccountDetailsRepository;
  }

  public static RefreshWeberIdSessionUseCase newInstance(ResourceStateProvider resourceStateProvider,
      WeberIdRepository weberIdRepository,
      WeberIdAccountDetailsRepository weberIdAccountDetailsRepository) {
    // Arguments are forwarded positionally, so their order must match the use case constructor.
    return new RefreshWeberIdSessionUseCase(resourceStateProvider, weberIdRepository, weberIdAccountDetailsRepository);
  }

  @Override
  public RefreshWeberIdSessionUseCase get() {
    // Every provider is queried on each call, and each result is cast to its expected type.
    return newInstance((ResourceStateProvider)resourceStateProvider.get(), (WeberIdRepository)weberIdRepository.get(), (WeberIdAccountDetailsRepository)weberIdAccountDetailsRepository.get());
  }
}
