/*
 * Assembles a PairToPortableUseCase for Dagger from eight providers. get() resolves each provider
 * once, in constructor order, and passes the values to newInstance, the only place the use case
 * constructor is called. ForgetBleConnectionAction, RemoveExistingPairingUseCase,
 * CompanionNuxRepository and the two analytics types also feed PairToApplianceUseCase_Factory.
 * Each factory asks its own provider, so whether both use cases share one object depends on how
 * those types are bound.
 */
package com.syrerex.companion.pairing.ble;

import com.syrerex.analytics.AnalyticsApplianceRepository;
import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.common.pairing.ConnectToPortableAction;
import com.syrerex.common.pairing.ForgetBleConnectionAction;
import com.syrerex.companion.CompanionInfoProvider;
import com.syrerex.companion.nux.CompanionNuxRepository;
import com.syrerex.sdk.cloud.ApplianceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Keeps only final provider fields and caches nothing, so each get() produces a separate use case.
 */
public final class PairToPortableUseCase_Factory implements Factory<PairToPortableUseCase> {
  private final Provider<ApplianceManager> applianceManagerProvider;

  private final Provider<ForgetBleConnectionAction> forgetBleConnectionActionProvider;

  private final Provider<CompanionInfoProvider> companionInfoProviderProvider;

  private final Provider<RemoveExistingPairingUseCase> removeExistingPairingUseCaseProvider;

  private final Provider<AnalyticsApplianceRepository> analyticsApplianceRepositoryProvider;

  private final Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider;

  private final Provider<ConnectToPortableAction> connectToPortableActionProvider;

  private final Provider<CompanionNuxRepository> companionNuxRepositoryProvider;

  /**
   * Saves the providers without calling any, so no collaborator exists until get() runs.
   */
  private PairToPortableUseCase_Factory(Provider<ApplianceManager> applianceManagerProvider,
      Provider<ForgetBleConnectionAction> forgetBleConnectionActionProvider,
      Provider<CompanionInfoProvider> companionInfoProviderProvider,
      Provider<RemoveExistingPairingUseCase> removeExistingPairingUseCaseProvider,
      Provider<AnalyticsApplianceRepository> analyticsApplianceRepositoryProvider,
      Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider,
      Provider<ConnectToPortableAction> connectToPortableActionProvider,
      Provider<CompanionNuxRepository> companionNuxRepositoryProvider) {
    this.applianceManagerProvider = applianceManagerProvider;
    this.forgetBleConnectionActionProvider = forgetBleConnectionActionProvider;
    this.companionInfoProviderProvider = companionInfoProviderProvider;
    this.removeExistingPairingUseCaseProvider = removeExistingPairingUseCaseProvider;
    this.analyticsApplianceRepositoryProvider = analyticsApplianceRepositoryProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
    this.connectToPortableActionProvider = connectToPortableActionProvider;
    this.companionNuxRepositoryProvider = companionNuxRepositoryProvider;
  }

  @Override
  public PairToPortableUseCase get() {
    // Providers are called left to right, and an exception from one stops the rest, so no use case
    // is built. ConnectToPortableAction comes from the common pairing package, unlike the
    // ConnectToApplianceAction that the appliance flow takes from this package's actions.
    return newInstance(applianceManagerProvider.get(), forgetBleConnectionActionProvider.get(), companionInfoProviderProvider.get(), removeExistingPairingUseCaseProvider.get(), analyticsApplianceRepositoryProvider.get(), sendAnalyticsUseCaseProvider.get(), connectToPortableActionProvider.get(), companionNuxRepositoryProvider.get());
  }

  public static PairToPortableUseCase newInstance(ApplianceManager applianceManager,
      ForgetBleConnectionAction forgetBleConnectionAction,
      CompanionInfoProvider companionInfoProvider,
      RemoveExistingPairingUseCase removeExistingPairingUseCase,
      AnalyticsApplianceRepository analyticsApplianceRepository,
      SendAnalyticsUseCase sendAnalyticsUseCase, ConnectToPortableAction connectToPortableAction,
      CompanionNuxRepository companionNuxRepository) {
    // The eight argument types are all distinct, so an out-of-order argument here fails to compile
    // instead of swapping collaborators.
    return new PairToPortableUseCase(applianceManager, forgetBleConnectionAction, companionInfoProvider, removeExistingPairingUseCase, analyticsApplianceRepository, sendAnalyticsUseCase, connectToPortableAction, companionNuxRepository);
  }
}
