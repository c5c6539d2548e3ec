/*
 * Supplies ShouldShowWeberIdSignupPromptUseCase to Dagger from three dependencies: the paired
 * appliance list use case, a ShouldShowWeberIdSignupPrompt and the GetWeberIdIsLoggedInUseCase.
 * get() pulls one value from each provider in constructor order and forwards them to newInstance,
 * which builds a fresh use case on each call.
 */
package com.syrerex.companion.weberid.usecase;

import com.syrerex.pairing.GetPairedApplianceListUseCase;
import com.syrerex.weberid.usecase.GetWeberIdIsLoggedInUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShouldShowWeberIdSignupPromptUseCase_Factory implements Factory {
  private final Provider pairedApplianceListUseCaseProvider;

  private final Provider promptProvider;

  private final Provider loggedInUseCaseProvider;

  private ShouldShowWeberIdSignupPromptUseCase_Factory(
      Provider pairedApplianceListUseCaseProvider,
      Provider promptProvider,
      Provider loggedInUseCaseProvider) {
    this.pairedApplianceListUseCaseProvider = pairedApplianceListUseCaseProvider;
    this.promptProvider = promptProvider;
    this.loggedInUseCaseProvider = loggedInUseCaseProvider;
  }

  @Override
  public ShouldShowWeberIdSignupPromptUseCase get() {
    // The casts are needed because the providers are raw; a provider bound to the wrong type shows
    // up only here, as a ClassCastException.
    return newInstance((GetPairedApplianceListUseCase) pairedApplianceListUseCaseProvider.get(), (ShouldShowWeberIdSignupPrompt) promptProvider.get(), (GetWeberIdIsLoggedInUseCase) loggedInUseCaseProvider.get());
  }

  /**
   * Static, so code that already holds the three dependencies can build the use case without going
   * through any provider.
   */
  public static ShouldShowWeberIdSignupPromptUseCase newInstance(
      GetPairedApplianceListUseCase pairedApplianceListUseCase,
      ShouldShowWeberIdSignupPrompt prompt, GetWeberIdIsLoggedInUseCase loggedInUseCase) {
    return new ShouldShowWeberIdSignupPromptUseCase(pairedApplianceListUseCase, prompt, loggedInUseCase);
  }
}
