/*
 * Builds AppliancesRepairViewModel instances for Dagger from three providers. get() asks each
 * provider once, in field order, and passes the results to newInstance. newInstance calls the
 * constructor with the same three arguments. The only state is the stored providers, so each get()
 * call yields a new view model.
 */
package com.syrerex.companion.app.ui.appliances.pairing.repair;

import com.syrerex.companion.appliance.GetPairingRequiredUseCase;
import com.syrerex.companion.pairing.ble.RemoveExistingPairingUseCase;
import com.syrerex.companion.repositories.CompanionSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppliancesRepairViewModel_Factory implements Factory<AppliancesRepairViewModel> {
  private final Provider<GetPairingRequiredUseCase> getPairingRequiredUseCaseProvider;

  private final Provider<RemoveExistingPairingUseCase> removeExistingPairingUseCaseProvider;

  private final Provider<CompanionSettingsRepository> companionSettingsRepositoryProvider;

  /**
   * Providers are stored untouched, and nothing is resolved until get() runs.
   */
  private AppliancesRepairViewModel_Factory(
      Provider<GetPairingRequiredUseCase> getPairingRequiredUseCaseProvider,
      Provider<RemoveExistingPairingUseCase> removeExistingPairingUseCaseProvider,
      Provider<CompanionSettingsRepository> companionSettingsRepositoryProvider) {
    this.getPairingRequiredUseCaseProvider = getPairingRequiredUseCaseProvider;
    this.removeExistingPairingUseCaseProvider = removeExistingPairingUseCaseProvider;
    this.companionSettingsRepositoryProvider = companionSettingsRepositoryProvider;
  }

  @Override
  public AppliancesRepairViewModel get() {
    // If a provider throws, the providers after it are not called and no view model is created.
    return newInstance(getPairingRequiredUseCaseProvider.get(), removeExistingPairingUseCaseProvider.get(), companionSettingsRepositoryProvider.get());
  }

  public static AppliancesRepairViewModel newInstance(
      GetPairingRequiredUseCase getPairingRequiredUseCase,
      RemoveExistingPairingUseCase removeExistingPairingUseCase,
      CompanionSettingsRepository companionSettingsRepository) {
    // Arguments pass by position and without checks, so any change to the constructor's parameters
    // must be mirrored here and in get().
    return new AppliancesRepairViewModel(getPairingRequiredUseCase, removeExistingPairingUseCase, companionSettingsRepository);
  }
}
