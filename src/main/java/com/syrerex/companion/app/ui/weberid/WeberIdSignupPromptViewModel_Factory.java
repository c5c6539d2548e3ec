/*
 * Builds WeberIdSignupPromptViewModel objects for Dagger from two stored providers. One supplies
 * the use case that decides whether the signup prompt should show; the other supplies the one that
 * sets that flag. Each get() resolves both, query use case first, and passes them to newInstance,
 * which calls the view model constructor directly.
 */
package com.syrerex.companion.app.ui.weberid;

import com.syrerex.companion.weberid.usecase.SetWeberIdSignupPromptShouldBeShown;
import com.syrerex.companion.weberid.usecase.ShouldShowWeberIdSignupPromptUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WeberIdSignupPromptViewModel_Factory implements Factory<WeberIdSignupPromptViewModel> {
  private final Provider<ShouldShowWeberIdSignupPromptUseCase> shouldShowUseCaseProvider;

  private final Provider<SetWeberIdSignupPromptShouldBeShown> setShouldBeShownUseCaseProvider;

  /**
   * Stores the providers only; resolution is deferred to get().
   */
  private WeberIdSignupPromptViewModel_Factory(
      Provider<ShouldShowWeberIdSignupPromptUseCase> shouldShowUseCaseProvider,
      Provider<SetWeberIdSignupPromptShouldBeShown> setShouldBeShownUseCaseProvider) {
    this.shouldShowUseCaseProvider = shouldShowUseCaseProvider;
    this.setShouldBeShownUseCaseProvider = setShouldBeShownUseCaseProvider;
  }

  @Override
  public WeberIdSignupPromptViewModel get() {
    // The order must match newInstance: the should-show use case first, then the setter. Both
    // parameters are distinct types, so swapping them would not compile.
    return newInstance(shouldShowUseCaseProvider.get(), setShouldBeShownUseCaseProvider.get());
  }

  public static WeberIdSignupPromptViewModel newInstance(
      ShouldShowWeberIdSignupPromptUseCase shouldShowUseCase,
      SetWeberIdSignupPromptShouldBeShown setShouldBeShownUseCase) {
    return new WeberIdSignupPromptViewModel(shouldShowUseCase, setShouldBeShownUseCase);
  }
}
