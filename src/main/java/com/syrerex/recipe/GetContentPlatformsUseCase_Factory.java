/*
 * Supplies GetContentPlatformsUseCase objects wired to a DispatcherProvider, the
 * ApplianceInfoRepository and GetPairedApplianceListUseCase from the pairing package.
 * GetRecipesInCategoryUseCase in turn takes this use case, so it links the paired-appliance list
 * to recipe lookup.
 */
package com.syrerex.recipe;

import com.syrerex.pairing.GetPairedApplianceListUseCase;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetContentPlatformsUseCase_Factory implements Factory<GetContentPlatformsUseCase> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider;

  private final Provider<GetPairedApplianceListUseCase> getPairedApplianceListUseCaseProvider;

  private GetContentPlatformsUseCase_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider,
      Provider<GetPairedApplianceListUseCase> getPairedApplianceListUseCaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.getPairedApplianceListUseCaseProvider = getPairedApplianceListUseCaseProvider;
  }

  /**
   * Builds a new use case per call; the three providers are asked in the listed order, and any
   * null they return is passed on unchecked.
   */
  @Override
  public GetContentPlatformsUseCase get() {
    return newInstance(dispatcherProvider.get(), applianceInfoRepositoryProvider.get(), getPairedApplianceListUseCaseProvider.get());
  }

  public static GetContentPlatformsUseCase newInstance(DispatcherProvider dispatcherProvider,
      ApplianceInfoRepository applianceInfoRepository,
      GetPairedApplianceListUseCase getPairedApplianceListUseCase) {
    return new GetContentPlatformsUseCase(dispatcherProvider, applianceInfoRepository, getPairedApplianceListUseCase);
  }
}
