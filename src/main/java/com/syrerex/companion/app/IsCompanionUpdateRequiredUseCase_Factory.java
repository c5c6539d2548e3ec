/*
 * Builds IsCompanionUpdateRequiredUseCase for Dagger around a GetMinimumRequiredAppVersionUseCase,
 * taken from the stored Provider on each get() call. newInstance() accepts one that is already
 * resolved.
 */
package com.syrerex.companion.app;

import com.syrerex.GetMinimumRequiredAppVersionUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IsCompanionUpdateRequiredUseCase_Factory implements Factory {
  private final Provider minimumVersionUseCaseProvider;

  private IsCompanionUpdateRequiredUseCase_Factory(
      Provider minimumVersionUseCaseProvider) {
    this.minimumVersionUseCaseProvider = minimumVersionUseCaseProvider;
  }

  @Override
  public IsCompanionUpdateRequiredUseCase get() {
    // A provider bound to another type fails with ClassCastException at this cast.
    return newInstance((GetMinimumRequiredAppVersionUseCase) minimumVersionUseCaseProvider.get());
  }

  public static IsCompanionUpdateRequiredUseCase newInstance(
      GetMinimumRequiredAppVersionUseCase minimumVersionUseCase) {
    return new IsCompanionUpdateRequiredUseCase(minimumVersionUseCase);
  }
}
