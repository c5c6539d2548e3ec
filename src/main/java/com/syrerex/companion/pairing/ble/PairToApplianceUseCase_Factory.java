/*
 * Assembles a PairToApplianceUseCase for Dagger from ten providers, one per collaborator. The
 * constructor only stores the providers, and nothing is resolved until get(). get() calls each
 * provider once, in the constructor's parameter order, and hands the results to newInstance.
 * newInstance is the one place that calls the use case constructor, so get() and any caller
 * holding already-built collaborators produce objects the same way. The factory keeps no state
 * beyond its final provider fields, so one instance can serve any number of get() calls.
 */
package com.syrerex.companion.pairing.ble;

import com.syrerex.analytics.AnalyticsApplianceRepository;
import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.common.pairing.ForgetBleConnectionAction;
import com.syrerex.companion.nux.CompanionNuxRepository;
import com.syrerex.companion.pairing.ble.actions.ConnectToApplianceAction;
import com.syrerex.companion.pairing.ble.actions.CreateFakePairingAction;
import com.syrerex.companion.pairing.ble.actions.ExchangeKeysAction;
import com.syrerex.companion.pairing.ble.actions.ExchangeKeysForSiLabsAction;
import com.syrerex.util.ApplianceInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * As a Dagger Factory this object stands in for PairToApplianceUseCase in the graph. It caches
 * nothing, so every get() yields a new use case.
 */
public final class PairToApplianceUseCase_Factory implements Factory<PairToApplianceUseCase> {
  private final Provider<ConnectToApplianceAction> connectToApplianceActionProvider;

  private final Provider<ExchangeKeysAction> exchangeKeysActionProvider;

  private final Provider<ExchangeKeysForSiLabsAction> exchangeKeysForSiLabsActionProvider;

  private final Provider<CreateFakePairingAction> createFakePairingActionProvider;

  private final Provider<RemoveExistingPairingUseCase> removeExistingPairingUseCaseProvider;

  private final Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider;

  private final Provider<AnalyticsApplianceRepository> analyticsApplianceRepositoryProvider;

  private final Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider;

  private final Provider<ForgetBleConnectionAction> forgetBleConnectionActionProvider;

  private final Provider<CompanionNuxRepository> companionNuxRepositoryProvider;

  /**
   * Stores the providers without calling any of them, so building the factory builds no
   * collaborator.
   */
  private PairToApplianceUseCase_Factory(Provider<ConnectToApplianceAction> connectToApplianceActionProvider,
      Provider<ExchangeKeysAction> exchangeKeysActionProvider,
      Provider<ExchangeKeysForSiLabsAction> exchangeKeysForSiLabsActionProvider,
      Provider<CreateFakePairingAction> createFakePairingActionProvider,
      Provider<RemoveExistingPairingUseCase> removeExistingPairingUseCaseProvider,
      Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider,
      Provider<AnalyticsApplianceRepository> analyticsApplianceRepositoryProvider,
      Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider,
      Provider<ForgetBleConnectionAction> forgetBleConnectionActionProvider,
      Provider<CompanionNuxRepository> companionNuxRepositoryProvider) {
    this.connectToApplianceActionProvider = connectToApplianceActionProvider;
    this.exchangeKeysActionProvider = exchangeKeysActionProvider;
    this.exchangeKeysForSiLabsActionProvider = exchangeKeysForSiLabsActionProvider;
    this.createFakePairingActionProvider = createFakePairingActionProvider;
    this.removeExistingPairingUseCaseProvider = removeExistingPairingUseCaseProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.analyticsApplianceRepositoryProvider = analyticsApplianceRepositoryProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
    this.forgetBleConnectionActionProvider = forgetBleConnectionActionProvider;
    this.companionNuxRepositoryProvider = companionNuxRepositoryProvider;
  }

  @Override
  public PairToApplianceUseCase get() {
    // Java evaluates these calls left to right, so the providers run in the listed order. If one
    // throws, the later ones are not called and no use case is made. Whether a call returns a new
    // object or a shared one is decided by the binding behind that provider, not here.
    return newInstance(connectToApplianceActionProvider.get(), exchangeKeysActionProvider.get(), exchangeKeysForSiLabsActionProvider.get(), createFakePairingActionProvider.get(), removeExistingPairingUseCaseProvider.get(), applianceInfoRepositoryProvider.get(), analyticsApplianceRepositoryProvider.get(), sendAnalyticsUseCaseProvider.get(), forgetBleConnectionActionProvider.get(), companionNuxRepositoryProvider.get());
  }

  public static PairToApplianceUseCase newInstance(ConnectToApplianceAction connectToApplianceAction,
      ExchangeKeysAction exchangeKeysAction, ExchangeKeysForSiLabsAction exchangeKeysForSiLabsAction,
      CreateFakePairingAction createFakePairingAction,
      RemoveExistingPairingUseCase removeExistingPairingUseCase,
      ApplianceInfoRepository applianceInfoRepository,
      AnalyticsApplianceRepository analyticsApplianceRepository,
      SendAnalyticsUseCase sendAnalyticsUseCase,
      ForgetBleConnectionAction forgetBleConnectionAction,
      CompanionNuxRepository companionNuxRepository) {
    // All ten arguments have distinct types, so reordering them here is caught at compile time
    // instead of silently swapping two collaborators.
    return new PairToApplianceUseCase(connectToApplianceAction, exchangeKeysAction, exchangeKeysForSiLabsAction, createFakePairingAction, removeExistingPairingUseCase, applianceInfoRepository, analyticsApplianceRepository, sendAnalyticsUseCase, forgetBleConnectionAction, companionNuxRepository);
  }
}
