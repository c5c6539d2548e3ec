/*
 * Builds AnalyticsPayloadWorker objects from seven dependency providers. The constructor only
 * stores the providers and resolves nothing. Each get() call asks every provider for one value,
 * casts each value to the type the worker needs, and passes them to newInstance in a fixed order.
 * That produces a new worker on every call. Whether two workers share a dependency depends only on
 * what the providers return.
 */
package com.zensaro.companion.analytics;

import binding.Factory;

import com.zensaro.analytics.SendAnalyticsUseCase;
import com.zensaro.companion.helpers.JuneSharedPreferences;
import com.zensaro.connectivity.AndroidBleStateProvider;
import com.zensaro.connectivity.NetworkSignalStrengthRepository;
import com.zensaro.connectivity.NetworkTypeRepository;
import com.zensaro.pairing.GetPairedApplianceListUseCase;
import com.zensaro.util.DispatcherProvider;

import inject.DependencyProvider;

public final class AnalyticsPayloadWorker_Factory implements Factory {
  /**
   * The providers are raw DependencyProvider, so only the casts in get() fix what each must yield.
   * A provider bound to the wrong type fails with ClassCastException when get() runs, not when the
   * factory is built.
   */
  private final DependencyProvider getPairedApplianceListUseCaseProvider;

  private final DependencyProvider sendAnalyticsUseCaseProvider;

  private final DependencyProvider dispatcherProviderProvider;

  private final DependencyProvider networkSignalStrengthRepositoryProvider;

  private final DependencyProvider networkTypeRepositoryProvider;

  private final DependencyProvider androidBleStateProviderProvider;

  private final DependencyProvider sharedPreferencesProvider;

  /**
   * Every parameter has the same type, so swapping two arguments still compiles and only fails
   * later at the matching cast in get().
   */
  public AnalyticsPayloadWorker_Factory(DependencyProvider getPairedApplianceListUseCaseProvider,
      DependencyProvider sendAnalyticsUseCaseProvider, DependencyProvider dispatcherProviderProvider,
      DependencyProvider networkSignalStrengthRepositoryProvider,
      DependencyProvider networkTypeRepositoryProvider, DependencyProvider androidBleStateProviderProvider,
      DependencyProvider sharedPreferencesProvider) {
    this.getPairedApplianceListUseCaseProvider = getPairedApplianceListUseCaseProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.networkSignalStrengthRepositoryProvider = networkSignalStrengthRepositoryProvider;
    this.networkTypeRepositoryProvider = networkTypeRepositoryProvider;
    this.androidBleStateProviderProvider = androidBleStateProviderProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Lets a caller that already holds the seven dependencies build a worker without a factory
   * object. Each parameter has a distinct type, so passing them in the wrong order fails to
   * compile.
   */
  public static AnalyticsPayloadWorker newInstance(
      GetPairedApplianceListUseCase pairedApplianceListUseCase, SendAnalyticsUseCase sendAnalyticsUseCase,
      DispatcherProvider dispatcherProvider,
      NetworkSignalStrengthRepository networkSignalStrengthRepository,
      NetworkTypeRepository networkTypeRepository, AndroidBleStateProvider androidBleStateProvider,
      JuneSharedPreferences sharedPreferences) {
    return new AnalyticsPayloadWorker(pairedApplianceListUseCase, sendAnalyticsUseCase, dispatcherProvider, networkSignalStrengthRepository, networkTypeRepository, androidBleStateProvider, sharedPreferences);
  }

  @Override
  public AnalyticsPayloadWorker get() {
    // The providers are queried left to right. If one throws, the later ones are never asked and
    // no worker is built.
    return newInstance((GetPairedApplianceListUseCase) getPairedApplianceListUseCaseProvider.get(), (SendAnalyticsUseCase) sendAnalyticsUseCaseProvider.get(), (DispatcherProvider) dispatcherProviderProvider.get(), (NetworkSignalStrengthRepository) networkSignalStrengthRepositoryProvider.get(), (NetworkTypeRepository) networkTypeRepositoryProvider.get(), (AndroidBleStateProvider) androidBleStateProviderProvider.get(), (JuneSharedPreferences) sharedPreferencesProvider.get());
  }
}
