/*
 * Supplies TrackPendingOnboardingActions to Dagger from five providers. Each get() resolves them
 * in declared order and passes them through newInstance to the constructor. Unlike most factories
 * in this package, the DispatcherProvider comes last in both the constructor and newInstance.
 */
package com.syrerex.companion.appliance;

import com.syrerex.util.DispatcherProvider;
import com.syrerex.util.PendingOnboardingActionsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrackPendingOnboardingActions_Factory implements Factory<TrackPendingOnboardingActions> {
  private final Provider<GetConnectedPairedApplianceListUseCase> getConnectedPairedApplianceListUseCaseProvider;

  private final Provider<PendingOnboardingActionsRepository> pendingOnboardingActionsRepositoryProvider;

  /**
   * Yields a SetGlobalTankWeights. When that binding is served by SetGlobalTankWeights_Factory,
   * each get() here also triggers the four lookups that factory performs, so one call can resolve
   * a whole chain of dependencies.
   */
  private final Provider<SetGlobalTankWeights> setGlobalTankWeightsProvider;

  /**
   * Source of the SetApplianceCustomNameAction. It is passed fourth, after SetGlobalTankWeights.
   */
  private final Provider<SetApplianceCustomNameAction> setApplianceCustomNameActionProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private TrackPendingOnboardingActions_Factory(
      Provider<GetConnectedPairedApplianceListUseCase> getConnectedPairedApplianceListUseCaseProvider,
      Provider<PendingOnboardingActionsRepository> pendingOnboardingActionsRepositoryProvider,
      Provider<SetGlobalTankWeights> setGlobalTankWeightsProvider,
      Provider<SetApplianceCustomNameAction> setApplianceCustomNameActionProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.getConnectedPairedApplianceListUseCaseProvider = getConnectedPairedApplianceListUseCaseProvider;
    this.pendingOnboardingActionsRepositoryProvider = pendingOnboardingActionsRepositoryProvider;
    this.setGlobalTankWeightsProvider = setGlobalTankWeightsProvider;
    this.setApplianceCustomNameActionProvider = setApplianceCustomNameActionProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TrackPendingOnboardingActions get() {
    // Arguments are evaluated left to right. The connected-appliance list use case is resolved
    // first and the dispatcher last, and a failure in any provider stops construction before the
    // constructor runs.
    return newInstance(getConnectedPairedApplianceListUseCaseProvider.get(), pendingOnboardingActionsRepositoryProvider.get(), setGlobalTankWeightsProvider.get(), setApplianceCustomNameActionProvider.get(), dispatcherProvider.get());
  }

  /**
   * A static entry point that builds the object from ready-made dependencies without any Provider.
   * Argument order must match the constructor.
   */
  public static TrackPendingOnboardingActions newInstance(
      GetConnectedPairedApplianceListUseCase getConnectedPairedApplianceListUseCase,
      PendingOnboardingActionsRepository pendingOnboardingActionsRepository,
      SetGlobalTankWeights setGlobalTankWeights,
      SetApplianceCustomNameAction setApplianceCustomNameAction, DispatcherProvider dispatcherProvider) {
    return new TrackPendingOnboardingActions(getConnectedPairedApplianceListUseCase, pendingOnboardingActionsRepository, setGlobalTankWeights, setApplianceCustomNameAction, dispatcherProvider);
  }
}
