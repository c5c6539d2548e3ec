/*
 * Supplies SetGlobalTankWeights to Dagger from four providers, one for each constructor argument.
 * Nothing is resolved when the factory is built. get() pulls all four dependencies at call time
 * and hands them to newInstance, and newInstance passes them to the constructor unchanged.
 */
package com.syrerex.companion.appliance;

import com.syrerex.ApplianceControllerRepository;
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase;
import com.syrerex.cook.GetApplianceStatusUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetGlobalTankWeights_Factory implements Factory<SetGlobalTankWeights> {
  /**
   * Source of the ApplianceControllerRepository. It is the first argument to the
   * SetGlobalTankWeights constructor.
   */
  private final Provider<ApplianceControllerRepository> repositoryProvider;

  private final Provider<IsGlobalTankScaleSupportedUseCase> isGlobalTankScaleSupportedUseCaseProvider;

  private final Provider<GetApplianceCapabilitiesUseCase> getApplianceCapabilitiesUseCaseProvider;

  private final Provider<GetApplianceStatusUseCase> getApplianceStatusUseCaseProvider;

  private SetGlobalTankWeights_Factory(Provider<ApplianceControllerRepository> repositoryProvider,
      Provider<IsGlobalTankScaleSupportedUseCase> isGlobalTankScaleSupportedUseCaseProvider,
      Provider<GetApplianceCapabilitiesUseCase> getApplianceCapabilitiesUseCaseProvider,
      Provider<GetApplianceStatusUseCase> getApplianceStatusUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.isGlobalTankScaleSupportedUseCaseProvider = isGlobalTankScaleSupportedUseCaseProvider;
    this.getApplianceCapabilitiesUseCaseProvider = getApplianceCapabilitiesUseCaseProvider;
    this.getApplianceStatusUseCaseProvider = getApplianceStatusUseCaseProvider;
  }

  @Override
  public SetGlobalTankWeights get() {
    // Java evaluates arguments left to right, so the repository is fetched first and the status
    // use case last. If any provider throws, no SetGlobalTankWeights is built and the values
    // already fetched are dropped.
    return newInstance(repositoryProvider.get(), isGlobalTankScaleSupportedUseCaseProvider.get(), getApplianceCapabilitiesUseCaseProvider.get(), getApplianceStatusUseCaseProvider.get());
  }

  /**
   * Arguments go to the constructor in exactly this order with no null checks. A null passed here
   * reaches SetGlobalTankWeights as is.
   */
  public static SetGlobalTankWeights newInstance(ApplianceControllerRepository repository,
      IsGlobalTankScaleSupportedUseCase isGlobalTankScaleSupportedUseCase,
      GetApplianceCapabilitiesUseCase getApplianceCapabilitiesUseCase,
      GetApplianceStatusUseCase getApplianceStatusUseCase) {
    return new SetGlobalTankWeights(repository, isGlobalTankScaleSupportedUseCase, getApplianceCapabilitiesUseCase, getApplianceStatusUseCase);
  }
}
