/*
 * Builds IsCompanionUpdateRequiredUseCase from one provider of
 * GetMinimumRequiredAppVersionUseCase. Each get() resolves the provider and constructs a new use
 * case through newInstance.
 */
package com.zensaro.companion.app;

import binding.Factory;

import com.zensaro.GetMinimumRequiredAppVersionUseCase;

import inject.DependencyProvider;

public final class IsCompanionUpdateRequiredUseCase_Factory implements Factory {
  private final DependencyProvider minimumAppVersionUseCaseProvider;

  public IsCompanionUpdateRequiredUseCase_Factory(
      DependencyProvider minimumAppVersionUseCaseProvider) {
    this.minimumAppVersionUseCaseProvider = minimumAppVersionUseCaseProvider;
  }

  public static IsCompanionUpdateRequiredUseCase newInstance(
      GetMinimumRequiredAppVersionUseCase minimumAppVersionUseCase) {
    return new IsCompanionUpdateRequiredUseCase(minimumAppVersionUseCase);
  }

  @Override
  public IsCompanionUpdateRequiredUseCase get() {
    // A provider bound to another type fails here with ClassCastException.
    return newInstance((GetMinimumRequiredAppVersionUseCase) minimumAppVersionUseCaseProvider.get());
  }
}
