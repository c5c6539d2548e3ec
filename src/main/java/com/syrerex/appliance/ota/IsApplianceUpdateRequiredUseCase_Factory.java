/*
 * Produces IsApplianceUpdateRequiredUseCase objects whose one dependency, a GetOtaStatusUseCase,
 * comes from a Provider stored at construction. On each get() the factory asks that provider for a
 * value and passes it to the static newInstance(), which calls the constructor.
 */
package com.syrerex.appliance.ota;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class IsApplianceUpdateRequiredUseCase_Factory implements Factory<IsApplianceUpdateRequiredUseCase> {
  private final Provider<GetOtaStatusUseCase> getOtaStatusUseCaseProvider;

  private IsApplianceUpdateRequiredUseCase_Factory(
      Provider<GetOtaStatusUseCase> getOtaStatusUseCaseProvider) {
    this.getOtaStatusUseCaseProvider = getOtaStatusUseCaseProvider;
  }

  @Override
  public IsApplianceUpdateRequiredUseCase get() {
    return newInstance(getOtaStatusUseCaseProvider.get());
  }

  // Lets callers that already hold a GetOtaStatusUseCase build the use case directly, without
  // going through a provider.
  public static IsApplianceUpdateRequiredUseCase newInstance(
      GetOtaStatusUseCase getOtaStatusUseCase) {
    return new IsApplianceUpdateRequiredUseCase(getOtaStatusUseCase);
  }
}
