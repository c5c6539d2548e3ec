/*
 * Builds a CompanionUpdateViewModel from one injected use case: get asks the provider on every
 * call and hands the result to newInstance, so each get yields a new view model.
 */
package com.syrerex.companion.app.ui;

import com.syrerex.companion.app.IsCompanionUpdateRequiredUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CompanionUpdateViewModel_Factory implements Factory<CompanionUpdateViewModel> {
  private final Provider<IsCompanionUpdateRequiredUseCase> isCompanionUpdateRequiredUseCaseProvider;

  private CompanionUpdateViewModel_Factory(
      Provider<IsCompanionUpdateRequiredUseCase> isCompanionUpdateRequiredUseCaseProvider) {
    this.isCompanionUpdateRequiredUseCaseProvider = isCompanionUpdateRequiredUseCaseProvider;
  }

  @Override
  public CompanionUpdateViewModel get() {
    return newInstance(isCompanionUpdateRequiredUseCaseProvider.get());
  }

  /**
   * Usable without providers; passes the use case straight to the constructor with no null check.
   */
  public static CompanionUpdateViewModel newInstance(
      IsCompanionUpdateRequiredUseCase isCompanionUpdateRequiredUseCase) {
    return new CompanionUpdateViewModel(isCompanionUpdateRequiredUseCase);
  }
}
