package com.syrerex.companion.app;

import com.syrerex.GetMinimumRequiredAppVersionUseCase;

import rz.c_2;
import rz.g_2;

public final class IsCompanionUpdateRequiredUseCase_Factory implements c_2 {
  private final g_2 minimumVersionUseCaseProvider;

  private IsCompanionUpdateRequiredUseCase_Factory(
      g_2 minimumVersionUseCaseProvider) {
    this.minimumVersionUseCaseProvider = minimumVersionUseCaseProvider;
  }

  @Override
  public IsCompanionUpdateRequiredUseCase get() {
    // Builds a new use case on every call with the minimum-version dependency fetched again; a
    // wrong type from the source fails the cast.
    return newInstance((GetMinimumRequiredAppVersionUseCase) minimumVersionUseCaseProvider.get());
  }

  public static IsCompanionUpdateRequiredUseCase newInstance(
      GetMinimumRequiredAppVersionUseCase minimumVersionUseCase) {
    return new IsCompanionUpdateRequiredUseCase(minimumVersionUseCase);
  }
}
