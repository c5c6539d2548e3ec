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

import m60.o0_2;

import rz.c_2;
import rz.g_2;

/**
 * Builds a new AnalyticsPayloadWorker on every get(), querying all eleven sources each time.
 */
public final class AnalyticsPayloadWorker_Factory implements c_2 {
  private final g_2 scopeProvider;

  private final g_2 sendAnalyticsUseCaseProvider;

  private final g_2 dispatcherProvider;

  private final g_2 signalStrengthRepositoryProvider;

  private final g_2 networkTypeRepositoryProvider;

  private final g_2 bleStateProvider;

  private final g_2 preferencesProvider;

  private final g_2 weberIdRepositoryProvider;

  private final g_2 capabilitiesUseCaseProvider;

  private final g_2 pairedApplianceListUseCaseProvider;

  private final g_2 analyticsApplianceRepositoryProvider;

  /**
   * Every field has the same type, so swapping two assignments still compiles; the mistake
   * surfaces only as a ClassCastException in get().
   */
  private AnalyticsPayloadWorker_Factory(g_2 scopeProvider,
      g_2 sendAnalyticsUseCaseProvider,
      g_2 dispatcherProvider,
      g_2 signalStrengthRepositoryProvider,
      g_2 networkTypeRepositoryProvider,
      g_2 bleStateProvider,
      g_2 preferencesProvider,
      g_2 weberIdRepositoryProvider,
      g_2 capabilitiesUseCaseProvider,
      g_2 pairedApplianceListUseCaseProvider,
      g_2 analyticsApplianceRepositoryProvider) {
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
    // Arguments are evaluated left to right, so the sources are queried in this order; each cast
    // must match its position in newInstance.
    return newInstance((o0_2) scopeProvider.get(), (SendAnalyticsUseCase) sendAnalyticsUseCaseProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (NetworkSignalStrengthRepository) signalStrengthRepositoryProvider.get(), (NetworkTypeRepository) networkTypeRepositoryProvider.get(), (AndroidBleStateProvider) bleStateProvider.get(), (JuneSharedPreferences) preferencesProvider.get(), (WeberIdRepository) weberIdRepositoryProvider.get(), (GetApplianceCapabilitiesUseCase) capabilitiesUseCaseProvider.get(), (GetPairedApplianceListUseCase) pairedApplianceListUseCaseProvider.get(), (AnalyticsApplianceRepository) analyticsApplianceRepositoryProvider.get());
  }

  public static AnalyticsPayloadWorker newInstance(o0_2 scope,
      SendAnalyticsUseCase sendAnalyticsUseCase, DispatcherProvider dispatcherProvider,
      NetworkSignalStrengthRepository signalStrengthRepository,
      NetworkTypeRepository networkTypeRepository, AndroidBleStateProvider bleStateProvider,
      JuneSharedPreferences preferences, WeberIdRepository weberIdRepository,
      GetApplianceCapabilitiesUseCase capabilitiesUseCase,
      GetPairedApplianceListUseCase pairedApplianceListUseCase,
      AnalyticsApplianceRepository analyticsApplianceRepository) {
    // Argument order must match the AnalyticsPayloadWorker constructor.
    return new AnalyticsPayloadWorker(scope, sendAnalyticsUseCase, dispatcherProvider, signalStrengthRepository, networkTypeRepository, bleStateProvider, preferences, weberIdRepository, capabilitiesUseCase, pairedApplianceListUseCase, analyticsApplianceRepository);
  }
}
