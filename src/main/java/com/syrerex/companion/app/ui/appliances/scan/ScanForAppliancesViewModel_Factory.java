/*
 * Builds ScanForAppliancesViewModel instances for Dagger. Each get call asks the three stored
 * providers for a value and passes the results, in field order, through newInstance to the view
 * model constructor.
 */
package com.syrerex.companion.app.ui.appliances.scan;

import com.syrerex.common.pairing.ScanForAppliancesUseCase;
import com.syrerex.companion.pairing.ble.scanning.GetBluetoothStateAction;
import com.syrerex.companion.repositories.CompanionSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScanForAppliancesViewModel_Factory implements Factory<ScanForAppliancesViewModel> {
  private final Provider<GetBluetoothStateAction> actionProvider;

  private final Provider<ScanForAppliancesUseCase> useCaseProvider;

  private final Provider<CompanionSettingsRepository> settingsRepositoryProvider;

  private ScanForAppliancesViewModel_Factory(Provider<GetBluetoothStateAction> actionProvider,
      Provider<ScanForAppliancesUseCase> useCaseProvider,
      Provider<CompanionSettingsRepository> settingsRepositoryProvider) {
    this.actionProvider = actionProvider;
    this.useCaseProvider = useCaseProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public ScanForAppliancesViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in field order. Each
    // call builds a new view model rather than reusing one.
    return newInstance(actionProvider.get(), useCaseProvider.get(), settingsRepositoryProvider.get());
  }

  public static ScanForAppliancesViewModel newInstance(GetBluetoothStateAction action,
      ScanForAppliancesUseCase useCase, CompanionSettingsRepository settingsRepository) {
    return new ScanForAppliancesViewModel(action, useCase, settingsRepository);
  }
}
