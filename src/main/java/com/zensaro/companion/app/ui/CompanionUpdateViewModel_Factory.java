/*
 * Builds a CompanionUpdateViewModel from one a_2 source. get() casts that source's value to
 * IsCompanionUpdateRequiredUseCase and passes it to newInstance, so each get() returns a new view
 * model. A wrong-typed value fails with ClassCastException.
 */
package com.zensaro.companion.app.ui;

import com.zensaro.companion.app.IsCompanionUpdateRequiredUseCase;

import mt.a_2;

import xq.b_2;

public final class CompanionUpdateViewModel_Factory implements b_2 {
  private final a_2 isCompanionUpdateRequiredUseCaseProvider;

  public CompanionUpdateViewModel_Factory(
      a_2 isCompanionUpdateRequiredUseCaseProvider) {
    this.isCompanionUpdateRequiredUseCaseProvider = isCompanionUpdateRequiredUseCaseProvider;
  }

  @Override
  public CompanionUpdateViewModel get() {
    return newInstance((IsCompanionUpdateRequiredUseCase) isCompanionUpdateRequiredUseCaseProvider.get());
  }

  public static CompanionUpdateViewModel newInstance(
      IsCompanionUpdateRequiredUseCase isCompanionUpdateRequiredUseCase) {
    return new CompanionUpdateViewModel(isCompanionUpdateRequiredUseCase);
  }
}
