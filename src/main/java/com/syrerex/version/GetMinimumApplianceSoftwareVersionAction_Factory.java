/*
 * Builds GetMinimumApplianceSoftwareVersionAction objects for Dagger. The three providers stored
 * in fields are resolved on each get() call, and their values are passed in constructor order to
 * newInstance, which calls the action's constructor directly.
 */
package com.syrerex.version;

import com.syrerex.usecase.IsGoldenDollarUseCase;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetMinimumApplianceSoftwareVersionAction_Factory implements Factory {
  private final Provider dispatcherProvider;

  private final Provider applianceInfoRepository;

  private final Provider isGoldenDollarUseCase;

  private GetMinimumApplianceSoftwareVersionAction_Factory(Provider dispatcherProvider,
      Provider applianceInfoRepository, Provider isGoldenDollarUseCase) {
    this.dispatcherProvider = dispatcherProvider;
    this.applianceInfoRepository = applianceInfoRepository;
    this.isGoldenDollarUseCase = isGoldenDollarUseCase;
  }

  /**
   * Skips the providers entirely, so code that already holds the three dependencies can build the
   * action without this factory.
   */
  public static GetMinimumApplianceSoftwareVersionAction newInstance(DispatcherProvider dispatcherProvider, ApplianceInfoRepository applianceInfoRepository, IsGoldenDollarUseCase isGoldenDollarUseCase) {
    return new GetMinimumApplianceSoftwareVersionAction(dispatcherProvider, applianceInfoRepository, isGoldenDollarUseCase);
  }

  @Override
  public GetMinimumApplianceSoftwareVersionAction get() {
    // Each call resolves every provider again and casts its untyped result. A provider that yields
    // the wrong type fails here with ClassCastException.
    return newInstance((DispatcherProvider)dispatcherProvider.get(), (ApplianceInfoRepository)applianceInfoRepository.get(), (IsGoldenDollarUseCase)isGoldenDollarUseCase.get());
  }
}
