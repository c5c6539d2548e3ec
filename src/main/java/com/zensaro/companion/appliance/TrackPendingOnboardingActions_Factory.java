/*
 * Builds TrackPendingOnboardingActions from five dependencies: the connected paired appliance list
 * use case, the pending onboarding actions repository, the SetGlobalTankWeights and
 * SetApplianceCustomNameAction objects, and a DispatcherProvider. Several of these are types that
 * other factories in this package construct. The constructor stores only providers. get() resolves
 * all five in a fixed order and passes them to the static newInstance, which calls the tracker's
 * constructor.
 */
package com.zensaro.companion.appliance;

import com.zensaro.util.DispatcherProvider;
import com.zensaro.util.PendingOnboardingActionsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackPendingOnboardingActions_Factory implements Factory<TrackPendingOnboardingActions> {
  private final Provider<GetConnectedPairedApplianceListUseCase> getConnectedPairedApplianceListUseCaseProvider;

  private final Provider<PendingOnboardingActionsRepository> pendingOnboardingActionsRepositoryProvider;

  private final Provider<SetGlobalTankWeights> setGlobalTankWeightsProvider;

  private final Provider<SetApplianceCustomNameAction> setApplianceCustomNameActionProvider;

  /**
   * Injection Provider that wraps a DispatcherProvider; the same type is also injected into
   * SetApplianceCustomNameAction by its own factory.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  public TrackPendingOnboardingActions_Factory(
      Provider<GetConnectedPairedApplianceListUseCase> getConnectedPairedApplianceListUseCaseProvider,
      Provider<PendingOnboardingActionsRepository> pendingOnboardingActionsRepositoryProvider,
      Provider<SetGlobalTankWeights> setGlobalTankWeightsProvider,
      Provider<SetApplianceCustomNameAction> setApplianceCustomNameActionProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    // Nothing is resolved during construction, so an expensive or failing dependency affects only
    // get(), not creation of the factory.
    this.getConnectedPairedApplianceListUseCaseProvider = getConnectedPairedApplianceListUseCaseProvider;
    this.pendingOnboardingActionsRepositoryProvider = pendingOnboardingActionsRepositoryProvider;
    this.setGlobalTankWeightsProvider = setGlobalTankWeightsProvider;
    this.setApplianceCustomNameActionProvider = setApplianceCustomNameActionProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Every call resolves the five providers from left to right and returns a new tracker. If, for
   * example, the repository provider throws, the tank weights, custom name and dispatcher
   * providers are never asked.
   */
  @Override
  public TrackPendingOnboardingActions get() {
    return newInstance(getConnectedPairedApplianceListUseCaseProvider.get(), pendingOnboardingActionsRepositoryProvider.get(), setGlobalTankWeightsProvider.get(), setApplianceCustomNameActionProvider.get(), dispatcherProvider.get());
  }

  /**
   * Lets a caller that already holds all five dependencies build the tracker directly; the
   * arguments must follow the constructor's order shown here.
   */
  public static TrackPendingOnboardingActions newInstance(
      GetConnectedPairedApplianceListUseCase getConnectedPairedApplianceListUseCase,
      PendingOnboardingActionsRepository pendingOnboardingActionsRepository,
      SetGlobalTankWeights setGlobalTankWeights,
      SetApplianceCustomNameAction setApplianceCustomNameAction,
      DispatcherProvider dispatcherProvider) {
    return new TrackPendingOnboardingActions(getConnectedPairedApplianceListUseCase, pendingOnboardingActionsRepository, setGlobalTankWeights, setApplianceCustomNameAction, dispatcherProvider);
  }
}
