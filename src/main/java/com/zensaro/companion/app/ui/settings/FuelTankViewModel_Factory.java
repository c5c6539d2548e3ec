/*
 * Builds FuelTankViewModel objects from seven dependency providers, one of them an androidx
 * SavedStateHandle. The constructor only stores the providers. get() calls each provider's get()
 * once and forwards the seven results to the static newInstance, which passes them in the same
 * order to the FuelTankViewModel constructor. newInstance can also be called directly with
 * ready-made objects. Six of the seven dependency types are also taken by
 * SettingsViewModel_Factory; DefaultDispatcherProvider is the one that is not.
 */
package com.zensaro.companion.app.ui.settings;

import androidx.lifecycle.SavedStateHandle;

import com.zensaro.companion.appliance.GetConnectedPairedApplianceListUseCase;
import com.zensaro.companion.appliance.IsGlobalTankScaleSupportedUseCase;
import com.zensaro.companion.appliance.SetGlobalTankWeights;
import com.zensaro.cook.GetApplianceStatusUseCase;
import com.zensaro.util.DefaultDispatcherProvider;
import com.zensaro.util.PendingOnboardingActionsRepository;

import inject.Provider;

import di.Factory;

public final class FuelTankViewModel_Factory implements Factory<FuelTankViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetApplianceStatusUseCase> applianceStatusUseCaseProvider;

  private final Provider<IsGlobalTankScaleSupportedUseCase> isGlobalTankScaleSupportedUseCaseProvider;

  private final Provider<SetGlobalTankWeights> setGlobalTankWeightsProvider;

  private final Provider<GetConnectedPairedApplianceListUseCase> connectedPairedApplianceListUseCaseProvider;

  private final Provider<PendingOnboardingActionsRepository> pendingOnboardingActionsRepositoryProvider;

  /**
   * Unlike the other fields, this name does not add Provider after the type name. It is still a
   * Provider<DefaultDispatcherProvider>, which get() unwraps with its own get() call like the
   * rest.
   */
  private final Provider<DefaultDispatcherProvider> defaultDispatcherProvider;

  /**
   * A null provider is stored without complaint and only fails, with a NullPointerException, when
   * get() calls it.
   */
  public FuelTankViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetApplianceStatusUseCase> applianceStatusUseCaseProvider,
      Provider<IsGlobalTankScaleSupportedUseCase> isGlobalTankScaleSupportedUseCaseProvider,
      Provider<SetGlobalTankWeights> setGlobalTankWeightsProvider,
      Provider<GetConnectedPairedApplianceListUseCase> connectedPairedApplianceListUseCaseProvider,
      Provider<PendingOnboardingActionsRepository> pendingOnboardingActionsRepositoryProvider,
      Provider<DefaultDispatcherProvider> defaultDispatcherProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applianceStatusUseCaseProvider = applianceStatusUseCaseProvider;
    this.isGlobalTankScaleSupportedUseCaseProvider = isGlobalTankScaleSupportedUseCaseProvider;
    this.setGlobalTankWeightsProvider = setGlobalTankWeightsProvider;
    this.connectedPairedApplianceListUseCaseProvider = connectedPairedApplianceListUseCaseProvider;
    this.pendingOnboardingActionsRepositoryProvider = pendingOnboardingActionsRepositoryProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public FuelTankViewModel get() {
    // Providers are called left to right, savedStateHandleProvider first and
    // defaultDispatcherProvider last. If the fourth, setGlobalTankWeightsProvider, throws, three
    // have already run and the last three are skipped.
    return newInstance(savedStateHandleProvider.get(), applianceStatusUseCaseProvider.get(), isGlobalTankScaleSupportedUseCaseProvider.get(), setGlobalTankWeightsProvider.get(), connectedPairedApplianceListUseCaseProvider.get(), pendingOnboardingActionsRepositoryProvider.get(), defaultDispatcherProvider.get());
  }

  public static FuelTankViewModel newInstance(SavedStateHandle savedStateHandle,
      GetApplianceStatusUseCase applianceStatusUseCase,
      IsGlobalTankScaleSupportedUseCase isGlobalTankScaleSupportedUseCase,
      SetGlobalTankWeights setGlobalTankWeights,
      GetConnectedPairedApplianceListUseCase connectedPairedApplianceListUseCase,
      PendingOnboardingActionsRepository pendingOnboardingActionsRepository,
      DefaultDispatcherProvider defaultDispatcherProvider) {
    // The same positional rule applies here as in get(), so this argument order must match the
    // FuelTankViewModel constructor.
    return new FuelTankViewModel(savedStateHandle, applianceStatusUseCase, isGlobalTankScaleSupportedUseCase, setGlobalTankWeights, connectedPairedApplianceListUseCase, pendingOnboardingActionsRepository, defaultDispatcherProvider);
  }
}
