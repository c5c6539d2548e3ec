/*
 * Builds FuelTankViewModel instances by combining an appliance id given by the caller with six
 * use-case and repository dependencies taken from Dagger providers. The providers are stored once,
 * when the factory is constructed. Each call to get resolves all six and passes them, with the id,
 * to newInstance. newInstance hands them to the view model constructor in the same order.
 */
package com.syrerex.companion.app.ui.settings;

import com.syrerex.appliance.ShouldSupportEmeaInsertTypeUseCase;
import com.syrerex.companion.appliance.GetConnectedPairedApplianceListUseCase;
import com.syrerex.companion.appliance.IsGlobalTankScaleSupportedUseCase;
import com.syrerex.companion.appliance.SetGlobalTankWeights;
import com.syrerex.cook.GetApplianceStatusUseCase;
import com.syrerex.util.PendingOnboardingActionsRepository;

import dagger.internal.Provider;

/**
 * Unlike the other factories here, this one does not implement Factory. Its get needs an applianceId
 * supplied by the caller, in addition to six Provider fields.
 */
public final class FuelTankViewModel_Factory {
  /**
   * Providers are held rather than resolved values, so the dependencies are fetched on each get
   * call, not when the factory is built.
   */
  private final Provider<GetApplianceStatusUseCase> applianceStatusProvider;

  private final Provider<IsGlobalTankScaleSupportedUseCase> tankScaleSupportedProvider;

  private final Provider<SetGlobalTankWeights> tankWeightsProvider;

  private final Provider<GetConnectedPairedApplianceListUseCase> connectedApplianceListProvider;

  private final Provider<PendingOnboardingActionsRepository> onboardingActionsProvider;

  private final Provider<ShouldSupportEmeaInsertTypeUseCase> emeaInsertTypeProvider;

  /**
   * Only stores the six providers, without null checks; being private, it can be called only from
   * inside this class.
   */
  private FuelTankViewModel_Factory(Provider<GetApplianceStatusUseCase> applianceStatusProvider,
      Provider<IsGlobalTankScaleSupportedUseCase> tankScaleSupportedProvider,
      Provider<SetGlobalTankWeights> tankWeightsProvider,
      Provider<GetConnectedPairedApplianceListUseCase> connectedApplianceListProvider,
      Provider<PendingOnboardingActionsRepository> onboardingActionsProvider,
      Provider<ShouldSupportEmeaInsertTypeUseCase> emeaInsertTypeProvider) {
    this.applianceStatusProvider = applianceStatusProvider;
    this.tankScaleSupportedProvider = tankScaleSupportedProvider;
    this.tankWeightsProvider = tankWeightsProvider;
    this.connectedApplianceListProvider = connectedApplianceListProvider;
    this.onboardingActionsProvider = onboardingActionsProvider;
    this.emeaInsertTypeProvider = emeaInsertTypeProvider;
  }

  /**
   * For example, get("abc") calls get() on each provider in field order, then constructs a new
   * view model bound to "abc". Two calls therefore produce two distinct view model objects.
   */
  public FuelTankViewModel get(String applianceId) {
    return newInstance(applianceId, applianceStatusProvider.get(), tankScaleSupportedProvider.get(), tankWeightsProvider.get(), connectedApplianceListProvider.get(), onboardingActionsProvider.get(), emeaInsertTypeProvider.get());
  }

  /**
   * Static, so a caller that already holds resolved dependencies can build the view model without
   * providers; it simply forwards all seven arguments to the constructor.
   */
  public static FuelTankViewModel newInstance(String applianceId,
      GetApplianceStatusUseCase getApplianceStatusUseCase,
      IsGlobalTankScaleSupportedUseCase isScaleSupportedUseCase,
      SetGlobalTankWeights setGlobalTankWeights,
      GetConnectedPairedApplianceListUseCase getConnectedPairedApplianceListUseCase,
      PendingOnboardingActionsRepository pendingOnboardingActionsRepository,
      ShouldSupportEmeaInsertTypeUseCase shouldSupportEmeaInsertTypeUseCase) {
    return new FuelTankViewModel(applianceId, getApplianceStatusUseCase, isScaleSupportedUseCase, setGlobalTankWeights, getConnectedPairedApplianceListUseCase, pendingOnboardingActionsRepository, shouldSupportEmeaInsertTypeUseCase);
  }
}
