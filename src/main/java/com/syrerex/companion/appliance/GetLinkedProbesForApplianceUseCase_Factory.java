/*
 * Builds GetLinkedProbesForApplianceUseCase through Dagger's Factory interface from a
 * GetDisplayableProbeSlotsUseCase. get reads it from the stored provider, casts it and passes it
 * to newInstance.
 */
package com.syrerex.companion.appliance;

import com.syrerex.cook.GetDisplayableProbeSlotsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetLinkedProbesForApplianceUseCase_Factory implements Factory {
  private final Provider displayableProbeSlotsUseCaseProvider;

  private GetLinkedProbesForApplianceUseCase_Factory(
      Provider displayableProbeSlotsUseCaseProvider) {
    this.displayableProbeSlotsUseCaseProvider = displayableProbeSlotsUseCaseProvider;
  }

  @Override
  public GetLinkedProbesForApplianceUseCase get() {
    // The provider is raw, so a result of another type throws ClassCastException here. Each call
    // asks the provider again and returns a new use case.
    return newInstance((GetDisplayableProbeSlotsUseCase) displayableProbeSlotsUseCaseProvider.get());
  }

  public static GetLinkedProbesForApplianceUseCase newInstance(
      GetDisplayableProbeSlotsUseCase displayableProbeSlotsUseCase) {
    return new GetLinkedProbesForApplianceUseCase(displayableProbeSlotsUseCase);
  }
}
