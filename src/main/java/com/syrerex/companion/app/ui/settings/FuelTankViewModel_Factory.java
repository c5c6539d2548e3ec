package com.syrerex.companion.app.ui.settings;

import com.syrerex.appliance.ShouldSupportEmeaInsertTypeUseCase;
import com.syrerex.companion.appliance.GetConnectedPairedApplianceListUseCase;
import com.syrerex.companion.appliance.IsGlobalTankScaleSupportedUseCase;
import com.syrerex.companion.appliance.SetGlobalTankWeights;
import com.syrerex.cook.GetApplianceStatusUseCase;
import com.syrerex.util.PendingOnboardingActionsRepository;

import rz.g_2;

/**
 * Unlike the other factories here, this one does not implement c_2. Its get needs an applianceId
 * supplied by the caller, in addition to six g_2 fields.
 */
public final class FuelTankViewModel_Factory {
  private final g_2<GetApplianceStatusUseCase> applianceStatusProvider;

  private final g_2<IsGlobalTankScaleSupportedUseCase> tankScaleSupportedProvider;

  private final g_2<SetGlobalTankWeights> tankWeightsProvider;

  private final g_2<GetConnectedPairedApplianceListUseCase> connectedApplianceListProvider;

  private final g_2<PendingOnboardingActionsRepository> onboardingActionsProvider;

  private final g_2<ShouldSupportEmeaInsertTypeUseCase> emeaInsertTypeProvider;

  private FuelTankViewModel_Factory(g_2<GetApplianceStatusUseCase> applianceStatusProvider,
      g_2<IsGlobalTankScaleSupportedUseCase> tankScaleSupportedProvider,
      g_2<SetGlobalTankWeights> tankWeightsProvider,
      g_2<GetConnectedPairedApplianceListUseCase> connectedApplianceListProvider,
      g_2<PendingOnboardingActionsRepository> onboardingActionsProvider,
      g_2<ShouldSupportEmeaInsertTypeUseCase> emeaInsertTypeProvider) {
    this.applianceStatusProvider = applianceStatusProvider;
    this.tankScaleSupportedProvider = tankScaleSupportedProvider;
    this.tankWeightsProvider = tankWeightsProvider;
    this.connectedApplianceListProvider = connectedApplianceListProvider;
    this.onboardingActionsProvider = onboardingActionsProvider;
    this.emeaInsertTypeProvider = emeaInsertTypeProvider;
  }

  /**
   * applianceId is forwarded unchanged and is never checked for null or empty here. The six fields
   * are read again on every call.
   */
  public FuelTankViewModel get(String applianceId) {
    return newInstance(applianceId, applianceStatusProvider.get(), tankScaleSupportedProvider.get(), tankWeightsProvider.get(), connectedApplianceListProvider.get(), onboardingActionsProvider.get(), emeaInsertTypeProvider.get());
  }

  /**
   * applianceId comes first, ahead of the injected dependencies, in the same order as the
   * FuelTankViewModel constructor.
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
