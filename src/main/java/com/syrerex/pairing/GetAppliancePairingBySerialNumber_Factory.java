/*
 * Supplies GetAppliancePairingBySerialNumber objects, each wired to a CoroutineScope, a
 * GetPairedApplianceListUseCase and a DispatcherProvider taken from three held providers.
 */
package com.syrerex.pairing;

import com.syrerex.util.DispatcherProvider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAppliancePairingBySerialNumber_Factory implements Factory<GetAppliancePairingBySerialNumber> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<GetPairedApplianceListUseCase> getPairedApplianceListUseCaseProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private GetAppliancePairingBySerialNumber_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<GetPairedApplianceListUseCase> getPairedApplianceListUseCaseProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.scopeProvider = scopeProvider;
    this.getPairedApplianceListUseCaseProvider = getPairedApplianceListUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Builds a fresh object per call; a provider that throws stops construction before the
   * constructor runs, and a null it returns is passed on unchecked.
   */
  @Override
  public GetAppliancePairingBySerialNumber get() {
    // Providers resolve left to right: CoroutineScope first, then the list use case, then the dispatcher.
    return newInstance(scopeProvider.get(), getPairedApplianceListUseCaseProvider.get(), dispatcherProvider.get());
  }

  /**
   * Argument order here must follow the constructor's; the three parameter types differ, so a swap
   * fails to compile rather than wiring the wrong object.
   */
  public static GetAppliancePairingBySerialNumber newInstance(CoroutineScope scope,
      GetPairedApplianceListUseCase getPairedApplianceListUseCase,
      DispatcherProvider dispatcherProvider) {
    return new GetAppliancePairingBySerialNumber(scope, getPairedApplianceListUseCase, dispatcherProvider);
  }
}
