/*
 * Supplies TrackAllAppliancesOtaUseCase to Dagger from a coroutine scope, a dispatcher source, the
 * displayable paired-appliance use case, the OTA status use case and OtaCompletedUseCase. get()
 * resolves them in that order and passes them through newInstance to the constructor, so a new
 * tracker is built on each call.
 */
package com.syrerex.companion.appliance.ota;

import com.syrerex.appliance.ota.GetOtaStatusUseCase;
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.syrerex.util.DispatcherProvider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrackAllAppliancesOtaUseCase_Factory implements Factory<TrackAllAppliancesOtaUseCase> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  /**
   * When served by its own factory, this provider resolves eight further dependencies on each
   * lookup.
   */
  private final Provider<GetDisplayablePairedAppliancesUseCase> getDisplayablePairedAppliancesUseCaseProvider;

  private final Provider<GetOtaStatusUseCase> getOtaStatusUseCaseProvider;

  /**
   * Yields OtaCompletedUseCase. Through its factory that means five more lookups, one of which
   * leads to RestartGrillAction and its repository, so one get() here can resolve a deep chain.
   */
  private final Provider<OtaCompletedUseCase> otaCompletedUseCaseProvider;

  private TrackAllAppliancesOtaUseCase_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<GetDisplayablePairedAppliancesUseCase> getDisplayablePairedAppliancesUseCaseProvider,
      Provider<GetOtaStatusUseCase> getOtaStatusUseCaseProvider,
      Provider<OtaCompletedUseCase> otaCompletedUseCaseProvider) {
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.getDisplayablePairedAppliancesUseCaseProvider = getDisplayablePairedAppliancesUseCaseProvider;
    this.getOtaStatusUseCaseProvider = getOtaStatusUseCaseProvider;
    this.otaCompletedUseCaseProvider = otaCompletedUseCaseProvider;
  }

  @Override
  public TrackAllAppliancesOtaUseCase get() {
    // Arguments are evaluated left to right, so the scope comes first and OtaCompletedUseCase
    // last. A failure anywhere leaves nothing constructed.
    return newInstance(scopeProvider.get(), dispatcherProvider.get(), getDisplayablePairedAppliancesUseCaseProvider.get(), getOtaStatusUseCaseProvider.get(), otaCompletedUseCaseProvider.get());
  }

  /**
   * Parameter order mirrors the TrackAllAppliancesOtaUseCase constructor. Values pass straight
   * through with no checks.
   */
  public static TrackAllAppliancesOtaUseCase newInstance(CoroutineScope scope,
      DispatcherProvider dispatcherProvider,
      GetDisplayablePairedAppliancesUseCase getDisplayablePairedAppliancesUseCase,
      GetOtaStatusUseCase getOtaStatusUseCase, OtaCompletedUseCase otaCompletedUseCase) {
    return new TrackAllAppliancesOtaUseCase(scope, dispatcherProvider, getDisplayablePairedAppliancesUseCase, getOtaStatusUseCase, otaCompletedUseCase);
  }
}
