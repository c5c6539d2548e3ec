/*
 * Builds an IsProductRegistrationVisibleUseCase from a DispatcherProvider, a
 * GetCountryConfigUseCase and a RegisterProductUseCase. get() resolves all three eagerly and
 * passes them through newInstance to the constructor.
 */
package com.syrerex.companion.rest;

import com.syrerex.config.GetCountryConfigUseCase;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IsProductRegistrationVisibleUseCase_Factory implements Factory<IsProductRegistrationVisibleUseCase> {
  /**
   * The field is a provider of DispatcherProvider. get() passes the resolved DispatcherProvider
   * itself, not this field.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<GetCountryConfigUseCase> countryConfigUseCaseProvider;

  private final Provider<RegisterProductUseCase> registerProductUseCaseProvider;

  private IsProductRegistrationVisibleUseCase_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<GetCountryConfigUseCase> countryConfigUseCaseProvider,
      Provider<RegisterProductUseCase> registerProductUseCaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.countryConfigUseCaseProvider = countryConfigUseCaseProvider;
    this.registerProductUseCaseProvider = registerProductUseCaseProvider;
  }

  @Override
  public IsProductRegistrationVisibleUseCase get() {
    // If RegisterProductUseCase comes from RegisterProductUseCase_Factory, building it here does
    // not yet build ProductRegistrationService, because that factory hands the service over as a
    // Lazy.
    return newInstance(dispatcherProvider.get(), countryConfigUseCaseProvider.get(), registerProductUseCaseProvider.get());
  }

  public static IsProductRegistrationVisibleUseCase newInstance(DispatcherProvider dispatcherProvider,
      GetCountryConfigUseCase countryConfigUseCase,
      RegisterProductUseCase registerProductUseCase) {
    return new IsProductRegistrationVisibleUseCase(dispatcherProvider, countryConfigUseCase, registerProductUseCase);
  }
}
