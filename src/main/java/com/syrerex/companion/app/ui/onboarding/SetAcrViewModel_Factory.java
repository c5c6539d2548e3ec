/*
 * Builds SetAcrViewModel instances for Dagger from five providers. They supply
 * SetSiLabsACRUseCase, an ApplianceInfoRepository, a SKU-from-serial fetch use case, the next Nux
 * progress use case and a DispatcherProvider. Providers are stored at construction and queried
 * only in get, and newInstance forwards the results in the same order to the constructor.
 */
package com.syrerex.companion.app.ui.onboarding;

import com.syrerex.common.pairing.SetSiLabsACRUseCase;
import com.syrerex.companion.nux.NextCompanionNuxProgressUseCase;
import com.syrerex.companion.rest.FetchSkuFromSerialUseCase;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetAcrViewModel_Factory implements Factory<SetAcrViewModel> {
  private final Provider<SetSiLabsACRUseCase> acrUseCaseProvider;

  private final Provider<ApplianceInfoRepository> repositoryProvider;

  private final Provider<FetchSkuFromSerialUseCase> fetchSkuProvider;

  private final Provider<NextCompanionNuxProgressUseCase> nuxProgressProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private SetAcrViewModel_Factory(Provider<SetSiLabsACRUseCase> acrUseCaseProvider,
      Provider<ApplianceInfoRepository> repositoryProvider,
      Provider<FetchSkuFromSerialUseCase> fetchSkuProvider,
      Provider<NextCompanionNuxProgressUseCase> nuxProgressProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.acrUseCaseProvider = acrUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.fetchSkuProvider = fetchSkuProvider;
    this.nuxProgressProvider = nuxProgressProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SetAcrViewModel get() {
    // Each call resolves all five providers again, left to right, and returns a new view model;
    // this factory caches nothing.
    return newInstance(acrUseCaseProvider.get(), repositoryProvider.get(), fetchSkuProvider.get(), nuxProgressProvider.get(), dispatcherProvider.get());
  }

  /**
   * Lets callers with ready instances skip the providers. No argument is checked before the
   * constructor call.
   */
  public static SetAcrViewModel newInstance(SetSiLabsACRUseCase setSiLabsAcrUseCase,
      ApplianceInfoRepository applianceInfoRepository,
      FetchSkuFromSerialUseCase fetchSkuFromSerialUseCase,
      NextCompanionNuxProgressUseCase nextCompanionNuxProgressUseCase,
      DispatcherProvider dispatcherProvider) {
    return new SetAcrViewModel(setSiLabsAcrUseCase, applianceInfoRepository, fetchSkuFromSerialUseCase, nextCompanionNuxProgressUseCase, dispatcherProvider);
  }
}
