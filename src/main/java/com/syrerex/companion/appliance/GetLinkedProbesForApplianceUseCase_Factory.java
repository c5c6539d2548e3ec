package com.syrerex.companion.appliance;

import com.syrerex.cook.GetDisplayableProbeSlotsUseCase;

import rz.c_2;
import rz.g_2;

/**
 * Depends only on the displayable probe slots use case. Each get() fetches it again and builds a
 * new use case.
 */
public final class GetLinkedProbesForApplianceUseCase_Factory implements c_2 {
  private final g_2 displayableProbeSlotsUseCaseProvider;

  private GetLinkedProbesForApplianceUseCase_Factory(
      g_2 displayableProbeSlotsUseCaseProvider) {
    this.displayableProbeSlotsUseCaseProvider = displayableProbeSlotsUseCaseProvider;
  }

  @Override
  public GetLinkedProbesForApplianceUseCase get() {
    return newInstance((GetDisplayableProbeSlotsUseCase) displayableProbeSlotsUseCaseProvider.get());
  }

  public static GetLinkedProbesForApplianceUseCase newInstance(
      GetDisplayableProbeSlotsUseCase displayableProbeSlotsUseCase) {
    return new GetLinkedProbesForApplianceUseCase(displayableProbeSlotsUseCase);
  }
}
