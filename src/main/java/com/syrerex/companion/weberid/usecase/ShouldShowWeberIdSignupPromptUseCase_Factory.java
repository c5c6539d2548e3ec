package com.syrerex.companion.weberid.usecase;

import com.syrerex.pairing.GetPairedApplianceListUseCase;
import com.syrerex.weberid.usecase.GetWeberIdIsLoggedInUseCase;

import rz.c_2;
import rz.g_2;

public final class ShouldShowWeberIdSignupPromptUseCase_Factory implements c_2 {
  private final g_2 pairedApplianceListUseCaseProvider;

  private final g_2 promptProvider;

  private final g_2 loggedInUseCaseProvider;

  private ShouldShowWeberIdSignupPromptUseCase_Factory(
      g_2 pairedApplianceListUseCaseProvider,
      g_2 promptProvider,
      g_2 loggedInUseCaseProvider) {
    this.pairedApplianceListUseCaseProvider = pairedApplianceListUseCaseProvider;
    this.promptProvider = promptProvider;
    this.loggedInUseCaseProvider = loggedInUseCaseProvider;
  }

  /**
   * Each call builds a new use case from freshly fetched dependencies. The casts throw
   * ClassCastException if a provider supplies some other type.
   */
  @Override
  public ShouldShowWeberIdSignupPromptUseCase get() {
    return newInstance((GetPairedApplianceListUseCase) pairedApplianceListUseCaseProvider.get(), (ShouldShowWeberIdSignupPrompt) promptProvider.get(), (GetWeberIdIsLoggedInUseCase) loggedInUseCaseProvider.get());
  }

  /**
   * The arguments go in constructor order: appliance list, prompt, login state. Callers can build
   * the use case directly, without any providers.
   */
  public static ShouldShowWeberIdSignupPromptUseCase newInstance(
      GetPairedApplianceListUseCase pairedApplianceListUseCase,
      ShouldShowWeberIdSignupPrompt prompt, GetWeberIdIsLoggedInUseCase loggedInUseCase) {
    return new ShouldShowWeberIdSignupPromptUseCase(pairedApplianceListUseCase, prompt, loggedInUseCase);
  }
}
