/*
 * Builds PairToApplianceViewModel instances for Dagger from seven Provider fields, one per
 * constructor dependency. get() pulls one value from every provider and hands them to newInstance,
 * which calls the view model constructor with the same seven arguments in the same order. The only
 * state is the stored providers, so each get() call builds a new view model. Whether the
 * dependencies themselves are shared between view models depends on how each provider is bound.
 * Callers that already hold the dependencies can call newInstance directly and skip the providers.
 */
package com.syrerex.companion.app.ui.appliances.pairing;

import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase;
import com.syrerex.appliance.SetApplianceTemperatureUnitAction;
import com.syrerex.companion.pairing.ble.PairToApplianceUseCase;
import com.syrerex.companion.pairing.ble.PairToPortableUseCase;
import com.syrerex.companion.repositories.CompanionSettingsRepository;
import com.syrerex.cook.GetApplianceStatusUseCase;
import com.syrerex.model.TemperatureUnitHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PairToApplianceViewModel_Factory implements Factory<PairToApplianceViewModel> {
  private final Provider<PairToApplianceUseCase> pairToApplianceUseCaseProvider;

  private final Provider<PairToPortableUseCase> pairToPortableUseCaseProvider;

  private final Provider<CompanionSettingsRepository> companionSettingsRepositoryProvider;

  private final Provider<TemperatureUnitHelper> temperatureUnitHelperProvider;

  private final Provider<GetApplianceOverallConnectivityUseCase> getApplianceOverallConnectivityUseCaseProvider;

  private final Provider<GetApplianceStatusUseCase> getApplianceStatusUseCaseProvider;

  private final Provider<SetApplianceTemperatureUnitAction> setApplianceTemperatureUnitActionProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get() runs; a
   * null provider would fail only at that point, with a NullPointerException.
   */
  private PairToApplianceViewModel_Factory(
      Provider<PairToApplianceUseCase> pairToApplianceUseCaseProvider,
      Provider<PairToPortableUseCase> pairToPortableUseCaseProvider,
      Provider<CompanionSettingsRepository> companionSettingsRepositoryProvider,
      Provider<TemperatureUnitHelper> temperatureUnitHelperProvider,
      Provider<GetApplianceOverallConnectivityUseCase> getApplianceOverallConnectivityUseCaseProvider,
      Provider<GetApplianceStatusUseCase> getApplianceStatusUseCaseProvider,
      Provider<SetApplianceTemperatureUnitAction> setApplianceTemperatureUnitActionProvider) {
    this.pairToApplianceUseCaseProvider = pairToApplianceUseCaseProvider;
    this.pairToPortableUseCaseProvider = pairToPortableUseCaseProvider;
    this.companionSettingsRepositoryProvider = companionSettingsRepositoryProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.getApplianceOverallConnectivityUseCaseProvider = getApplianceOverallConnectivityUseCaseProvider;
    this.getApplianceStatusUseCaseProvider = getApplianceStatusUseCaseProvider;
    this.setApplianceTemperatureUnitActionProvider = setApplianceTemperatureUnitActionProvider;
  }

  @Override
  public PairToApplianceViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in field order; if one
    // throws, the later ones are not called and no view model is built.
    return newInstance(pairToApplianceUseCaseProvider.get(), pairToPortableUseCaseProvider.get(), companionSettingsRepositoryProvider.get(), temperatureUnitHelperProvider.get(), getApplianceOverallConnectivityUseCaseProvider.get(), getApplianceStatusUseCaseProvider.get(), setApplianceTemperatureUnitActionProvider.get());
  }

  /**
   * Arguments go to the constructor by position and without checks, nulls included, so adding or
   * reordering a constructor parameter needs the same change here and in get().
   */
  public static PairToApplianceViewModel newInstance(PairToApplianceUseCase pairToApplianceUseCase,
      PairToPortableUseCase pairToPortableUseCase,
      CompanionSettingsRepository companionSettingsRepository,
      TemperatureUnitHelper temperatureUnitHelper,
      GetApplianceOverallConnectivityUseCase getApplianceOverallConnectivityUseCase,
      GetApplianceStatusUseCase getApplianceStatusUseCase,
      SetApplianceTemperatureUnitAction setApplianceTemperatureUnitAction) {
    return new PairToApplianceViewModel(pairToApplianceUseCase, pairToPortableUseCase, companionSettingsRepository, temperatureUnitHelper, getApplianceOverallConnectivityUseCase, getApplianceStatusUseCase, setApplianceTemperatureUnitAction);
  }
}
