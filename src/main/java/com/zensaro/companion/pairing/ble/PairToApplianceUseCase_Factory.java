/*
 * Assembles a PairToApplianceUseCase from seven providers covering connection, key exchange, fake
 * pairing, removal of an existing pairing, forgetting the BLE connection, appliance info and
 * analytics. The constructor only keeps the providers. get() resolves them all at once and passes
 * them in fixed parameter order to newInstance, which calls the use case constructor. Factories
 * for several of these collaborators, such as ConnectToApplianceAction_Factory and
 * RemoveExistingPairingUseCase_Factory, are defined alongside this one.
 */
package com.zensaro.companion.pairing.ble;

import com.zensaro.analytics.SendAnalyticsUseCase;
import com.zensaro.companion.pairing.ble.actions.ConnectToApplianceAction;
import com.zensaro.companion.pairing.ble.actions.CreateFakePairingAction;
import com.zensaro.companion.pairing.ble.actions.ExchangeKeysAction;
import com.zensaro.companion.pairing.ble.actions.ForgetBleConnectionAction;
import com.zensaro.util.ApplianceInfoRepository;

import inject.Provider;

import di.Factory;

public final class PairToApplianceUseCase_Factory implements Factory<PairToApplianceUseCase> {
  private final Provider<ConnectToApplianceAction> connectToApplianceActionProvider;

  private final Provider<ExchangeKeysAction> exchangeKeysActionProvider;

  private final Provider<CreateFakePairingAction> createFakePairingActionProvider;

  /**
   * RemoveExistingPairingUseCase has a no-argument constructor, yet it is still requested through
   * a provider like the other dependencies.
   */
  private final Provider<RemoveExistingPairingUseCase> removeExistingPairingUseCaseProvider;

  private final Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider;

  private final Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider;

  private final Provider<ForgetBleConnectionAction> forgetBleConnectionActionProvider;

  /**
   * Every parameter wraps a distinct type, so a provider passed in the wrong position fails to
   * compile rather than miswiring at runtime.
   */
  public PairToApplianceUseCase_Factory(Provider<ConnectToApplianceAction> connectToApplianceActionProvider,
      Provider<ExchangeKeysAction> exchangeKeysActionProvider,
      Provider<CreateFakePairingAction> createFakePairingActionProvider,
      Provider<RemoveExistingPairingUseCase> removeExistingPairingUseCaseProvider,
      Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider,
      Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider,
      Provider<ForgetBleConnectionAction> forgetBleConnectionActionProvider) {
    this.connectToApplianceActionProvider = connectToApplianceActionProvider;
    this.exchangeKeysActionProvider = exchangeKeysActionProvider;
    this.createFakePairingActionProvider = createFakePairingActionProvider;
    this.removeExistingPairingUseCaseProvider = removeExistingPairingUseCaseProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
    this.forgetBleConnectionActionProvider = forgetBleConnectionActionProvider;
  }

  @Override
  public PairToApplianceUseCase get() {
    // Providers are queried left to right in constructor order on each call, so nothing resolved
    // here is cached between get() calls.
    return newInstance(connectToApplianceActionProvider.get(), exchangeKeysActionProvider.get(), createFakePairingActionProvider.get(), removeExistingPairingUseCaseProvider.get(), applianceInfoRepositoryProvider.get(), sendAnalyticsUseCaseProvider.get(), forgetBleConnectionActionProvider.get());
  }

  /**
   * Static entry point that takes already-built collaborators, for use where the providers are not
   * at hand.
   */
  public static PairToApplianceUseCase newInstance(
      ConnectToApplianceAction connectToApplianceAction, ExchangeKeysAction exchangeKeysAction,
      CreateFakePairingAction createFakePairingAction,
      RemoveExistingPairingUseCase removeExistingPairingUseCase,
      ApplianceInfoRepository applianceInfoRepository, SendAnalyticsUseCase sendAnalyticsUseCase,
      ForgetBleConnectionAction forgetBleConnectionAction) {
    return new PairToApplianceUseCase(connectToApplianceAction, exchangeKeysAction, createFakePairingAction, removeExistingPairingUseCase, applianceInfoRepository, sendAnalyticsUseCase, forgetBleConnectionAction);
  }
}
