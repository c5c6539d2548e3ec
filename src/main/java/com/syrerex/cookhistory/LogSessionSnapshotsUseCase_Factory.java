/*
 * Builds LogSessionSnapshotsUseCase from a DispatcherProvider and a GetPairedApplianceListUseCase.
 * get() fetches both from their providers in that order and passes them to newInstance, which
 * forwards them to the constructor in the same positions. The two types differ, so swapping the
 * arguments would not compile.
 */
package com.syrerex.cookhistory;

import com.syrerex.pairing.GetPairedApplianceListUseCase;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogSessionSnapshotsUseCase_Factory implements Factory<LogSessionSnapshotsUseCase> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider;

  private LogSessionSnapshotsUseCase_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.pairedApplianceListUseCaseProvider = pairedApplianceListUseCaseProvider;
  }

  @Override
  public LogSessionSnapshotsUseCase get() {
    // Both providers are queried on every call, so each call returns a fresh use case.
    return newInstance(dispatcherProvider.get(), pairedApplianceListUseCaseProvider.get());
  }

  public static LogSessionSnapshotsUseCase newInstance(DispatcherProvider dispatcherProvider,
      GetPairedApplianceListUseCase pairedApplianceListUseCase) {
    return new LogSessionSnapshotsUseCase(dispatcherProvider, pairedApplianceListUseCase);
  }
}
