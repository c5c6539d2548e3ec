/*
 * Assembles an AnalyticsPayloadWorker for Dagger from eleven dependencies, each held as a raw
 * Provider. The constructor only stores the providers, and nothing is resolved until get() runs.
 * get() calls each provider once, casts each result to its expected type and passes them to
 * newInstance(). Callers that already hold the dependencies can use newInstance() directly; it
 * hands them to the worker's constructor unchanged and in the same order.
 */
package com.syrerex.companion.analytics;

import com.syrerex.analytics.AnalyticsApplianceRepository;
import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase;
import com.syrerex.connectivity.AndroidBleStateProvider;
import com.syrerex.connectivity.NetworkSignalStrengthRepository;
import com.syrerex.connectivity.NetworkTypeRepository;
import com.syrerex.pairing.GetPairedApplianceListUseCase;
import com.syrerex.util.DispatcherProvider;
import com.syrerex.util.JuneSharedPreferences;
import com.syrerex.weberid.WeberIdRepository;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticsPayloadWorker_Factory implements Factory {
  /**
   * Supplies the CoroutineScope the worker is built with. It is resolved again on every get(), so
   * the worker receives whatever the binding returns at that moment.
   */
  private final Provider scopeProvider;

  private final Provider sendAnalyticsUseCaseProvider;

  private final Provider dispatcherProvider;

  private final Provider signalStrengthRepositoryProvider;

  private final Provider networkTypeRepositoryProvider;

  private final Provider bleStateProvider;

  private final Provider preferencesProvider;

  private final Provider weberIdRepositoryProvider;

  private final Provider capabilitiesUseCaseProvider;

  private final Provider pairedApplianceListUseCaseProvider;

  private final Provider analyticsApplianceRepositoryProvider;

  /**
   * Only stores the eleven providers. No dependency is requested here, so a failing binding
   * surfaces at get() rather than when the factory is built.
   */
  private AnalyticsPayloadWorker_Factory(Provider scopeProvider,
      Provider sendAnalyticsUseCaseProvider,
      Provider dispatcherProvider,
      Provider signalStrengthRepositoryProvider,
      Provider networkTypeRepositoryProvider,
      Provider bleStateProvider,
      Provider preferencesProvider,
      Provider weberIdRepositoryProvider,
      Provider capabilitiesUseCaseProvider,
      Provider pairedApplianceListUseCaseProvider,
      Provider analyticsApplianceRepositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.signalStrengthRepositoryProvider = signalStrengthRepositoryProvider;
    this.networkTypeRepositoryProvider = networkTypeRepositoryProvider;
    this.bleStateProvider = bleStateProvider;
    this.preferencesProvider = preferencesProvider;
    this.weberIdRepositoryProvider = weberIdRepositoryProvider;
    this.capabilitiesUseCaseProvider = capabilitiesUseCaseProvider;
    this.pairedApplianceListUseCaseProvider = pairedApplianceListUseCaseProvider;
    this.analyticsApplianceRepositoryProvider = analyticsApplianceRepositoryProvider;
  }

  @Override
  public AnalyticsPayloadWorker get() {
    // Calls the providers in parameter order, from scope through analytics appliance repository.
    // If any call throws, the worker is not built and the exception propagates. Each cast ties one
    // raw provider to one constructor parameter, so a provider bound to the wrong type fails here
    // with ClassCastException.
    return newInstance((CoroutineScope) scopeProvider.get(), (SendAnalyticsUseCase) sendAnalyticsUseCaseProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (NetworkSignalStrengthRepository) signalStrengthRepositoryProvider.get(), (NetworkTypeRepository) networkTypeRepositoryProvider.get(), (AndroidBleStateProvider) bleStateProvider.get(), (JuneSharedPreferences) preferencesProvider.get(), (WeberIdRepository) weberIdRepositoryProvider.get(), (GetApplianceCapabilitiesUseCase) capabilitiesUseCaseProvider.get(), (GetPairedApplianceListUseCase) pairedApplianceListUseCaseProvider.get(), (AnalyticsApplianceRepository) analyticsApplianceRepositoryProvider.get());
  }

  /**
   * Takes dependencies that are already resolved and adds no checks of its own, so null arguments
   * reach the worker's constructor as given.
   */
  public static AnalyticsPayloadWorker newInstance(CoroutineScope scope,
      SendAnalyticsUseCase sendAnalyticsUseCase, DispatcherProvider dispatcherProvider,
      NetworkSignalStrengthRepository signalStrengthRepository,
      NetworkTypeRepository networkTypeRepository, AndroidBleStateProvider bleStateProvider,
      JuneSharedPreferences preferences, WeberIdRepository weberIdRepository,
      GetApplianceCapabilitiesUseCase capabilitiesUseCase,
      GetPairedApplianceListUseCase pairedApplianceListUseCase,
      AnalyticsApplianceRepository analyticsApplianceRepository) {
    return new AnalyticsPayloadWorker(scope, sendAnalyticsUseCase, dispatcherProvider, signalStrengthRepository, networkTypeRepository, bleStateProvider, preferences, weberIdRepository, capabilitiesUseCase, pairedApplianceListUseCase, analyticsApplianceRepository);
  }
}
